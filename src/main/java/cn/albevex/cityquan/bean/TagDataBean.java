/*
 * Holds the category list as received; getCategory returns the stored list itself, so changes made
 * to it show in this bean.
 */
package cn.albevex.cityquan.bean;

import java.util.ArrayList;

/**
 * Topic categories offered when writing a yeah; each entry is a topic (cid, cname).
 */
public class TagDataBean extends BaseBean {
	private ArrayList<YeahTopicBean> category;

	public ArrayList<YeahTopicBean> getCategory() {
		return category;
	}
}
