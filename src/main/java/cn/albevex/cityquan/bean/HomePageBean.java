/*
 * Row of the home feed. One adapter shows both recommended threads and followed-circle threads,
 * because the latter are copied in through saveFromBean. Ad rows differ only in itemtype,
 * createdate and displayorder, and saveFromBean leaves all three untouched.
 */
package cn.albevex.cityquan.bean;

import java.util.List;

/**
 * A home feed row: a recommended post, or an ad (store) placed at its 1-based displayorder.
 * itemtype "1" marks an ad.
 */
public class HomePageBean {
	private String tid;
	private String site;
	private String fid;
	private String title;
	private String forumname;
	private String replies;
	private String lastpost;
	private String summary;
	private List<String> attachment;
	private String createdate;
	/**
	 * This is an Integer rather than an int, so a missing order stays null instead of 0. Unboxing
	 * it without a null check throws NullPointerException.
	 */
	private Integer displayorder;
	private String itemtype;

	/**
	 * Copies the thread fields of a followed-circles entry, so the same adapter shows both feeds.
	 */
	public void saveFromBean(HomeFollowBean bean) {
		tid = bean.getTid();
		site = bean.getSite();
		fid = bean.getFid();
		title = bean.getTitle();
		forumname = bean.getForumname();
		replies = bean.getReplies();
		lastpost = bean.getLastpost();
		summary = bean.getSummary();
		// The attachment list is shared, not copied, so a change made through either bean shows in
		// both.
		attachment = bean.getAttachment();
	}

	public String getTid() {
		return tid;
	}

	public String getSite() {
		return site;
	}

	public String getFid() {
		return fid;
	}

	public String getTitle() {
		return title;
	}

	public String getForumname() {
		return forumname;
	}

	public String getReplies() {
		return replies;
	}

	public String getLastpost() {
		return lastpost;
	}

	public String getSummary() {
		return summary;
	}

	public List<String> getAttachment() {
		return attachment;
	}

	public String getCreatedate() {
		return createdate;
	}

	public Integer getDisplayorder() {
		return displayorder;
	}

	public String getItemtype() {
		return itemtype;
	}

	/**
	 * itemtype is the only field with a setter, so a row's kind can change after parsing while the
	 * other fields keep their received values.
	 */
	public void setItemtype(String itemtype) {
		this.itemtype = itemtype;
	}
}
