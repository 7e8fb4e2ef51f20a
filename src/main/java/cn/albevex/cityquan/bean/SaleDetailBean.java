/*
 * Data holder for one sale's detail, read through getters. Only the collect flag and the praise
 * and unpraise counts have setters, so these three can be changed on an instance already loaded.
 * Every other field only has a getter and keeps the value it was given.
 */
package cn.albevex.cityquan.bean;

import java.util.List;

/**
 * A sale's detail. source "4" is an in-app post (forum_tid), else link is its web page;
 * is_collect is "1" or "0".
 */
public class SaleDetailBean extends BaseBean {
	private String uid;
	private String username;
	private String remark;
	private String cid;
	private String cname;
	private String source;
	private String forum_tid;
	private String link;
	private String sharelink;
	private String subject;
	private String message;
	private String price;
	private String effective_date;
	private String recommend;
	private String cover;
	private String is_collect;
	/**
	 * The two counts are ints, while every other scalar field here is a String; a price such as
	 * "12.50" stays text.
	 */
	private int praise;
	private int unpraise;
	/**
	 * Both lists stay null when nothing fills them, so callers check for null before iterating.
	 */
	private List<LocationBean> address;
	private List<SaleAttachBean> attach;

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getRemark() {
		return remark;
	}

	public String getCid() {
		return cid;
	}

	public String getCname() {
		return cname;
	}

	public String getSource() {
		return source;
	}

	public String getForum_tid() {
		return forum_tid;
	}

	public String getLink() {
		return link;
	}

	public String getSharelink() {
		return sharelink;
	}

	public String getSubject() {
		return subject;
	}

	public String getMessage() {
		return message;
	}

	public String getPrice() {
		return price;
	}

	public String getEffective_date() {
		return effective_date;
	}

	public String getRecommend() {
		return recommend;
	}

	public String getCover() {
		return cover;
	}

	public String getIs_collect() {
		return is_collect;
	}

	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}

	public int getPraise() {
		return praise;
	}

	public void setPraise(int praise) {
		this.praise = praise;
	}

	public int getUnpraise() {
		return unpraise;
	}

	public void setUnpraise(int unpraise) {
		this.unpraise = unpraise;
	}

	public List<LocationBean> getAddress() {
		return address;
	}

	public List<SaleAttachBean> getAttach() {
		return attach;
	}
}
