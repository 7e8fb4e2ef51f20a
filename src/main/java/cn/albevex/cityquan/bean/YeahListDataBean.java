/*
 * Read-only holder for one page of posts and its topic header. getList returns the stored list
 * itself, so adding to it changes this bean.
 */
package cn.albevex.cityquan.bean;

import java.util.ArrayList;

/**
 * A page of the yeah stream; cname and introduction describe the topic when one is asked for.
 */
public class YeahListDataBean extends BaseBean {
	private String cname;
	private String introduction;
	private ArrayList<YeahListBean> list;

	public String getCname() {
		return cname;
	}

	public String getIntroduction() {
		return introduction;
	}

	public ArrayList<YeahListBean> getList() {
		return list;
	}
}
