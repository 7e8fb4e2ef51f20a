/*
 * Notice record filled from a reply. status is the only field with a setter, so marking a notice
 * read means setting it to "1" in place. attach and the other fields keep their parsed values.
 */
package cn.albevex.cityquan.bean;

/**
 * A notice about the user's yeah post; status "1" is read.
 */
public class MessageYeahBean {
	private String tid;
	private String notice_id;
	private String message;
	private String author;
	private String author_avatar;
	private String create_time;
	private AttachBean attach;
	private String status;

	public String getTid() {
		return tid;
	}

	public String getNotice_id() {
		return notice_id;
	}

	public String getMessage() {
		return message;
	}

	public String getAuthor() {
		return author;
	}

	public String getAuthor_avatar() {
		return author_avatar;
	}

	public String getCreate_time() {
		return create_time;
	}

	public AttachBean getAttach() {
		return attach;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
