/*
 * Post record of a yeah detail. Only tid, praise, reply and is_praise have setters, so those are
 * the fields that can change after parsing; the others keep the values received.
 */
package cn.albevex.cityquan.bean;

/**
 * The post part of a yeah detail; is_praise and is_collect are "1" or "0", praise and reply are
 * counts as text.
 */
public class ContentBean {
	private String tid;
	private String uid;
	private String username;
	private String user_avatar;
	private String message;
	private String send_time;
	private String category_name;
	private String praise;
	private String reply;
	private String is_praise;
	/**
	 * is_collect is a public field with no accessor, so callers read and write it directly.
	 */
	public String is_collect;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public String getMessage() {
		return message;
	}

	public String getSend_time() {
		return send_time;
	}

	public String getCategory_name() {
		return category_name;
	}

	public String getPraise() {
		return praise;
	}

	/**
	 * Counts are text, so raising one means parsing, adding and storing the text back; for example
	 * "12" becomes "13".
	 */
	public void setPraise(String praise) {
		this.praise = praise;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public String getIs_praise() {
		return is_praise;
	}

	public void setIs_praise(String is_praise) {
		this.is_praise = is_praise;
	}
}
