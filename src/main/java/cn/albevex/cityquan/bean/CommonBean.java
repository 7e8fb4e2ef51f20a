/*
 * Base holder for tid and username, which subclasses inherit. Neither field has a setter, so only
 * deserialization fills them.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;

/**
 * Fields common to yeah list entries. Serializable because YeahPostBean carries a YeahListBean
 * in a broadcast.
 */
public class CommonBean implements Serializable {
	private String tid;
	private String username;

	public String getTid() {
		return tid;
	}

	public String getUsername() {
		return username;
	}
}
