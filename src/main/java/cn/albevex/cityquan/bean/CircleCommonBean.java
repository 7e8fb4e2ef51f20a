/*
 * Reply carrying a list of CircleBean. getList hands back the stored list without copying it.
 */
package cn.albevex.cityquan.bean;

import java.util.List;

public class CircleCommonBean extends BaseBean {
	private List<CircleBean> list;

	public List<CircleBean> getList() {
		return list;
	}
}
