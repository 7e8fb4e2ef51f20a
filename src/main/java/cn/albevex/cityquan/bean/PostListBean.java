/*
 * Read-only post record filled from a reply. It reuses PostDetailBean's nested UserInfo type, so
 * any change to that class also changes what this record carries. replies and dateline stay
 * strings.
 */
package cn.albevex.cityquan.bean;

/**
 * A post of a user's post list or of a search result.
 */
public class PostListBean {
	private String tid;
	private String site;
	private String pid;
	private String subject;
	private String message;
	private String author;
	private String pic;
	private String dateline;
	private String replies;
	private PostDetailBean.PostDetailItemBean.UserInfo userInfo;

	public String getTid() {
		return tid;
	}

	public String getSite() {
		return site;
	}

	public String getPid() {
		return pid;
	}

	public String getSubject() {
		return subject;
	}

	public String getMessage() {
		return message;
	}

	public String getAuthor() {
		return author;
	}

	public String getPic() {
		return pic;
	}

	public String getDateline() {
		return dateline;
	}

	public String getReplies() {
		return replies;
	}

	public PostDetailBean.PostDetailItemBean.UserInfo getUserInfo() {
		return userInfo;
	}
}
