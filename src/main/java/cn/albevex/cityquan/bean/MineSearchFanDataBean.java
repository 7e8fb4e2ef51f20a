/*
 * Carries a private list of MineSearchFanBean entries on top of BaseBean, reached through a plain
 * getter and setter.
 */
package cn.albevex.cityquan.bean;

import java.util.ArrayList;

public class MineSearchFanDataBean extends BaseBean {

	private ArrayList<MineSearchFanBean> list;

	public ArrayList<MineSearchFanBean> getList() {
		return list;
	}

	public void setList(ArrayList<MineSearchFanBean> list) {
		this.list = list;
	}
}
