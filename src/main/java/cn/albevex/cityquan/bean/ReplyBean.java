/*
 * Holds a reply's ids plus its thread's subject, uid, author, dateline and reply_total, all as
 * private strings behind plain getters and setters. Nothing here checks or converts the values.
 */
package cn.albevex.cityquan.bean;

public class ReplyBean extends BaseBean {
	
	/**
	 * pid, tid and fid are kept as strings, so comparing them compares text, and "07" differs from
	 * "7".
	 */
	private String pid;
	private String tid;
	private String fid;
	/**
	 * reppost_uid keeps this exact spelling in the field and in both accessor names, so any code
	 * that refers to it must match that spelling.
	 */
	private String reppost_uid;
	private String thread_subject;
	private String thread_uid;
	private String thread_author;
	private String thread_dateline;
	/**
	 * reply_total and thread_dateline are strings like every other field here, so any numeric use
	 * must parse them first and allow for null.
	 */
	private String reply_total;
	
	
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
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getReppost_uid() {
		return reppost_uid;
	}
	public void setReppost_uid(String reppost_uid) {
		this.reppost_uid = reppost_uid;
	}
	public String getThread_subject() {
		return thread_subject;
	}
	public void setThread_subject(String thread_subject) {
		this.thread_subject = thread_subject;
	}
	public String getThread_uid() {
		return thread_uid;
	}
	public void setThread_uid(String thread_uid) {
		this.thread_uid = thread_uid;
	}
	public String getThread_author() {
		return thread_author;
	}
	public void setThread_author(String thread_author) {
		this.thread_author = thread_author;
	}
	public String getThread_dateline() {
		return thread_dateline;
	}
	public void setThread_dateline(String thread_dateline) {
		this.thread_dateline = thread_dateline;
	}
	public String getReply_total() {
		return reply_total;
	}
	public void setReply_total(String reply_total) {
		this.reply_total = reply_total;
	}
	
	
	
	
	
	
	
	

}
