/*
 * Tracks one picked picture through its upload. The path names the file, setters fill key, token
 * and upload_api, and status and uploadProgress report how far the upload got. Equality and
 * hashing use only filePath, so lists and sets treat beans with the same path as one file.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;

/**
 * A picked picture and its upload state: key, token and upload_api come with the upload token,
 * status 3 is uploaded. Lists of it travel in the "mImglist" extra. A file is identified by its
 * path.
 */
public class UploadFileBean implements Serializable {
	private String filePath;
	private String key;
	private String token;
	private String upload_api;
	private String hash;
	private int status;
	private int type;
	private int position;
	private int uploadProgress;
	/**
	 * Public and set directly, unlike the other fields, which go through setters.
	 */
	public ImageExtraInfoBean extraInfo;

	/**
	 * Two beans for the same filePath are equal, e.g. a photo and the delete request built for it.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		UploadFileBean bean = (UploadFileBean) o;

		// Two null paths also count as equal, and status, key and progress are ignored: "/a.jpg"
		// at status 0 equals "/a.jpg" at status 3, so list.remove removes the first bean with that
		// path.
		return filePath != null ? filePath.equals(bean.filePath) : bean.filePath == null;
	}

	@Override
	public int hashCode() {
		// Kept in step with equals, with a null path hashing to 0. Changing filePath on a bean
		// already in a HashSet or used as a HashMap key leaves it under its old hash, where
		// lookups no longer find it.
		return filePath != null ? filePath.hashCode() : 0;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUpload_api() {
		return upload_api;
	}

	public void setUpload_api(String upload_api) {
		this.upload_api = upload_api;
	}

	public String getHash() {
		return hash;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getUploadProgress() {
		return uploadProgress;
	}

	public void setUploadProgress(int uploadProgress) {
		this.uploadProgress = uploadProgress;
	}
}
