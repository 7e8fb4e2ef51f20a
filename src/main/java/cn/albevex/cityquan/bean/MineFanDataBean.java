/*
 * Carries a private list of MineFanBean entries on top of BaseBean, reached through getList and
 * setList.
 */
package cn.albevex.cityquan.bean;

import java.util.ArrayList;

public class MineFanDataBean extends BaseBean {
	
	private ArrayList<MineFanBean> list;

	public ArrayList<MineFanBean> getList() {
		return list;
	}

	public void setList(ArrayList<MineFanBean> list) {
		this.list = list;
	}

}
