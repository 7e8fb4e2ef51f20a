/*
 * Carries a private list of MyHuodongBean entries on top of BaseBean, exposed through plain
 * accessors.
 */
package cn.albevex.cityquan.bean;

import java.util.ArrayList;

public class MyHuodongDataBean extends BaseBean {
	
	private ArrayList<MyHuodongBean> list;

	public ArrayList<MyHuodongBean> getList() {
		return list;
	}

	public void setList(ArrayList<MyHuodongBean> list) {
		this.list = list;
	}
}
