/*
 * Parsed reply of a create-thread request. tid and fid have no setters, so only deserialization
 * fills them.
 */
package cn.albevex.cityquan.bean;

/**
 * Reply to a new post: the id of the created thread and its circle.
 */
public class AddTopicBean extends BaseBean {
	private String tid;
	private String fid;

	public String getTid() {
		return tid;
	}

	public String getFid() {
		return fid;
	}
}
