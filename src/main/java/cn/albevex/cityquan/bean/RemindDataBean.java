/*
 * Carries a RemindBean list through accessors, plus a public int newnotice that is 0 until it is
 * set.
 */
package cn.albevex.cityquan.bean;

import java.util.ArrayList;

public class RemindDataBean extends BaseBean {
	private ArrayList<RemindBean> list;

	public int newnotice;

	public ArrayList<RemindBean> getList() {
		return list;
	}

	public void setList(ArrayList<RemindBean> list) {
		this.list = list;
	}

}
