/*
 * Draft record that setters fill during editing and getters read back when the form is restored.
 */
package cn.albevex.cityquan.bean;

import java.util.List;

/**
 * Unsent post or reply, kept as JSON in the FileCache.
 */
public class DraftPostsBean {
	private String fid;
	private String subject;
	private String message;
	private List<UploadFileBean> uploadFiles;

	/**
	 * fid has a setter but no getter, so code can store it but cannot read it back through an
	 * accessor.
	 */
	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<UploadFileBean> getUploadFiles() {
		return uploadFiles;
	}

	public void setUploadFiles(List<UploadFileBean> uploadFiles) {
		this.uploadFiles = uploadFiles;
	}
}
