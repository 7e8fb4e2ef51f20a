/*
 * Holds one reply in a thread: IDs, author details, content, time and the author being replied to.
 * Two comments are equal when both pid and tid match, with null equal only to null. hashCode
 * combines the same two fields, so it stays consistent with equals in sets and maps.
 */
package cn.albevex.cityquan.bean;

public class CommentBean {
	private String pid;		//楼层ID
	private String tid;		//主题ID
	private String reply_pid;		//回复ID
	private String author_uid;		//用户Unid
	private String author_avatar;		//用户头像
	private String author;		//用户名
	private String message;		//楼层回复内容
	private String reply_time;		//回复发布时间
	private String reply_author;

	public String getReply_author() {
		return reply_author;
	}

	public void setReply_author(String reply_author) {
		this.reply_author = reply_author;
	}

	public String getAuthor_avatar() {
		return author_avatar;
	}

	public void setAuthor_avatar(String author_avatar) {
		this.author_avatar = author_avatar;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getReply_pid() {
		return reply_pid;
	}

	public void setReply_pid(String reply_pid) {
		this.reply_pid = reply_pid;
	}

	public String getAuthor_uid() {
		return author_uid;
	}

	public void setAuthor_uid(String author_uid) {
		this.author_uid = author_uid;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getReply_time() {
		return reply_time;
	}

	public void setReply_time(String reply_time) {
		this.reply_time = reply_time;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;

		if (o == null || getClass() != o.getClass())
			return false;

		CommentBean that = (CommentBean) o;

		// Null-safe comparison. For example, pid null on both sides counts as a match, while null
		// against "5" does not; author and message are ignored.
		return !(pid != null ? !pid.equals(that.pid) : that.pid != null)
				&& !(tid != null ? !tid.equals(that.tid) : that.tid != null);
	}

	@Override
	public int hashCode() {
		int result = pid != null ? pid.hashCode() : 0;
		// Standard 31-multiplier mix. For example, pid null and tid "a" give 31*0 + "a".hashCode()
		// = 97.
		result = 31 * result + (tid != null ? tid.hashCode() : 0);
		return result;
	}
}
