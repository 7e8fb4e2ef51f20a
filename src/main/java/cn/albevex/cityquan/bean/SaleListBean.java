/*
 * Holds a list of SaleDetailBean entries; unlike its siblings it neither extends BaseBean nor
 * implements Serializable.
 */
package cn.albevex.cityquan.bean;

import java.util.List;

public class SaleListBean {

	private List<SaleDetailBean> list;

	public List<SaleDetailBean> getList() {
		return list;
	}

	public void setList(List<SaleDetailBean> list) {
		this.list = list;
	}
}
