/*
 * Carries a list of SaleBean entries on top of BaseBean, through a getter and setter.
 */
package cn.albevex.cityquan.bean;

import java.util.List;

public class SaleCommonBean extends BaseBean {
	private List<SaleBean> list;

	public List<SaleBean> getList() {
		return list;
	}

	public void setList(List<SaleBean> list) {
		this.list = list;
	}

}
