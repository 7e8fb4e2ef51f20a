/*
 * Carries a list of YeahTopicBean entries on top of BaseBean, through plain accessors.
 */
package cn.albevex.cityquan.bean;

import java.util.ArrayList;

public class YeahTopicDataBean extends BaseBean {
	
	private ArrayList<YeahTopicBean> list;

	public ArrayList<YeahTopicBean> getList() {
		return list;
	}

	public void setList(ArrayList<YeahTopicBean> list) {
		this.list = list;
	}

}
