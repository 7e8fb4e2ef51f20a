/*
 * Carries a list of SaleCategoryBean entries on top of BaseBean, through plain accessors.
 */
package cn.albevex.cityquan.bean;

import java.util.List;

public class SaleFilterBean extends BaseBean {

	private List<SaleCategoryBean> list;

	public List<SaleCategoryBean> getList() {
		return list;
	}

	public void setList(List<SaleCategoryBean> list) {
		this.list = list;
	}
	

}
