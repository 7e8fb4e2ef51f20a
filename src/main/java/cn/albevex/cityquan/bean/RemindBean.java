/*
 * Notice record filled from a reply. type and noticeid are public fields with no accessors. isnew
 * is the only field with a setter, so marking a notice read means setting it in place, for example
 * to "0".
 */
package cn.albevex.cityquan.bean;

/**
 * A notice of the reminder list; type "2" is about a sale, isnew "0" is read.
 */
public class RemindBean {
	public String type;
	public String noticeid;
	private String tid;
	private String site;
	private String pid;
	private String note;
	private String author;
	private String avatar;
	private String dateline;
	private String isnew;

	public String getTid() {
		return tid;
	}

	public String getSite() {
		return site;
	}

	public String getPid() {
		return pid;
	}

	public String getNote() {
		return note;
	}

	public String getAuthor() {
		return author;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getDateline() {
		return dateline;
	}

	public String getIsnew() {
		return isnew;
	}

	public void setIsnew(String isnew) {
		this.isnew = isnew;
	}
}
