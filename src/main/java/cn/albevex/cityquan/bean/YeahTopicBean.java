/*
 * One topic category as a read-only record: id and name, a remark, display and praise counts kept
 * as strings such as "12", and its attachments.
 */
package cn.albevex.cityquan.bean;

import java.util.ArrayList;

public class YeahTopicBean {
	private String cid;
	private String cname;
	private String remark;
	private String show_num;
	private String praise_num;
	private ArrayList<AttachBean> attach;

	public String getCid() {
		return cid;
	}

	public String getCname() {
		return cname;
	}

	public String getRemark() {
		return remark;
	}

	public String getShow_num() {
		return show_num;
	}

	public String getPraise_num() {
		return praise_num;
	}

	public ArrayList<AttachBean> getAttach() {
		return attach;
	}
}
