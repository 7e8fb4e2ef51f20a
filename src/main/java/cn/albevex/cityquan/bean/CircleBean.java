/*
 * Serializable record for one circle as delivered by the server: IDs, display data, post counters,
 * a latest-post summary and the viewer's follow flag, every field kept as a string. city_attribute
 * decides how the circle opens. TYPE_ATTRIBUTE_APP means it opens inside the app, and
 * TYPE_ATTRIBUTE_WEB means redirect holds the address. Counters arrive as text, so callers parse
 * them before doing arithmetic or sorting by them.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;

public class CircleBean implements Serializable {
	/**
	 * Compare with TYPE_ATTRIBUTE_APP.equals(bean.getCity_attribute()), which stays null-safe
	 * because the constant is never null.
	 */
	public  static final String TYPE_ATTRIBUTE_APP = "0";
	/**
	 * Selects the redirect path; a null city_attribute matches neither this constant nor
	 * TYPE_ATTRIBUTE_APP, so callers need a default branch.
	 */
	public  static final String TYPE_ATTRIBUTE_WEB = "1";
	/**
	 * fid and fup are ID strings stored verbatim; no parsing or validation happens in this class.
	 */
	private String fid;
	private String fup;
	private String city_name;
	private String city_icon;
	private String description;
	private String city_displayorder;
	/**
	 * threads, posts and todayposts are counts held as text. A missing value stays null rather
	 * than 0, and "10" sorts before "9" unless parsed first.
	 */
	private String threads;
	private String posts;
	private String todayposts;
	private String city_status;
	private String city_recommend;
	/**
	 * The lastpost_* fields describe the most recent post and are set independently, so any one
	 * may be null while the others are filled.
	 */
	private String lastpost_tid;
	private String lastpost_tid_href;
	private String lastpost_subject;
	private String lastpost_dateline;
	private String lastpost_author;
	private String lastpost_authorusername;

	private String icon_sample;
	/**
	 * A string flag, not a boolean; compare its text rather than testing truthiness.
	 */
	private String myFollow;

	/**
	 * Stored and returned unchanged; no other member of this class reads it.
	 */
	private String youye;

	private String city_attribute; // 圈子的拓展属性,0代表原生APP，1代表URL跳转
	/**
	 * Read only when city_attribute equals TYPE_ATTRIBUTE_WEB; for in-app circles it may be null.
	 */
	private String redirect; // URL跳转时的地址
	
	public String getYouye() {
		return youye;
	}

	public  void  setYouye(String youye) {
		this.youye = youye;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFup() {
		return fup;
	}

	public void setFup(String fup) {
		this.fup = fup;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getThreads() {
		return threads;
	}

	public void setThreads(String threads) {
		this.threads = threads;
	}

	public String getPosts() {
		return posts;
	}

	public void setPosts(String posts) {
		this.posts = posts;
	}

	public String getTodayposts() {
		return todayposts;
	}

	public void setTodayposts(String todayposts) {
		this.todayposts = todayposts;
	}

	public String getCity_displayorder() {
		return city_displayorder;
	}

	public void setCity_displayorder(String city_displayorder) {
		this.city_displayorder = city_displayorder;
	}

	public String getCity_status() {
		return city_status;
	}

	public void setCity_status(String city_status) {
		this.city_status = city_status;
	}

	public String getCity_recommend() {
		return city_recommend;
	}

	public void setCity_recommend(String city_recommend) {
		this.city_recommend = city_recommend;
	}

	public String getCity_icon() {
		return city_icon;
	}

	public void setCity_icon(String city_icon) {
		this.city_icon = city_icon;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLastpost_tid() {
		return lastpost_tid;
	}

	public void setLastpost_tid(String lastpost_tid) {
		this.lastpost_tid = lastpost_tid;
	}

	public String getLastpost_author() {
		return lastpost_author;
	}

	public void setLastpost_author(String lastpost_author) {
		this.lastpost_author = lastpost_author;
	}

	public String getLastpost_dateline() {
		return lastpost_dateline;
	}

	public void setLastpost_dateline(String lastpost_dateline) {
		this.lastpost_dateline = lastpost_dateline;
	}

	public String getLastpost_subject() {
		return lastpost_subject;
	}

	public void setLastpost_subject(String lastpost_subject) {
		this.lastpost_subject = lastpost_subject;
	}

	public String getLastpost_authorusername() {
		return lastpost_authorusername;
	}

	public void setLastpost_authorusername(String lastpost_authorusername) {
		this.lastpost_authorusername = lastpost_authorusername;
	}

	public String getLastpost_tid_href() {
		return lastpost_tid_href;
	}

	public void setLastpost_tid_href(String lastpost_tid_href) {
		this.lastpost_tid_href = lastpost_tid_href;
	}

	public String getIcon_sample ()  { return this.icon_sample ; }

	public void  setIcon_sample (String icon_sample ) { this.icon_sample  = icon_sample ; }

	public String getMyFollow ()  { return this.myFollow ; }

	public void  setMyFollow (String myFollow ) { this.myFollow  = myFollow ; }

	public String getCity_attribute() {
		return city_attribute;
	}

	public void setCity_attribute(String city_attribute) {
		this.city_attribute = city_attribute;
	}

	public String getRedirect() {
		return redirect;
	}

	public void setRedirect(String redirect) {
		this.redirect = redirect;
	}
}
