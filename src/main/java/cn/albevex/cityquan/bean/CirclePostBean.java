/*
 * Read-only row of a circle's thread list, filled from a reply since it has no setters. Counts
 * such as replies and times such as lastpost stay strings, so callers must parse them before
 * comparing or doing arithmetic. attachedimages is returned as stored, not copied.
 */
package cn.albevex.cityquan.bean;

import java.util.List;

/**
 * One thread of a circle's post list; top and digest are "1" when set.
 */
public class CirclePostBean {
	private String tid;
	private String subject;
	private String summary;
	private String author;
	private String authorid_pic;
	private String replies;
	private String lastpost;
	private String top;
	private String digest;
	private List<String> attachedimages;

	public String getTid() {
		return tid;
	}

	public String getSubject() {
		return subject;
	}

	public String getSummary() {
		return summary;
	}

	public String getAuthor() {
		return author;
	}

	public String getAuthorid_pic() {
		return authorid_pic;
	}

	public String getReplies() {
		return replies;
	}

	public String getLastpost() {
		return lastpost;
	}

	public String getTop() {
		return top;
	}

	public String getDigest() {
		return digest;
	}

	public List<String> getAttachedimages() {
		return attachedimages;
	}
}
