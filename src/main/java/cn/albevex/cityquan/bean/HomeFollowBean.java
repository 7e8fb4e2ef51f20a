/*
 * Read-only thread record of the followed feed. It has the same thread fields as HomePageBean,
 * which lets saveFromBean copy them one by one, so renaming or adding a field here needs the same
 * change there.
 */
package cn.albevex.cityquan.bean;

import java.util.List;

/**
 * A thread of the followed circles feed; HomePageBean.saveFromBean copies it into a feed row.
 */
public class HomeFollowBean {
	private String tid;
	private String site;
	private String fid;
	private String title;
	private String forumname;
	private String replies;
	private String lastpost;
	private String summary;
	private List<String> attachment;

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
}
