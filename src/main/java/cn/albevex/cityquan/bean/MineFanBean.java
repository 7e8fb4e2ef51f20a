/*
 * Read-only record of one fan, filled from a reply since it has no setters. residecity, residedist
 * and residecommunity are separate strings, and any combined place text is built by the caller.
 */
package cn.albevex.cityquan.bean;

public class MineFanBean {
	private String friend_uid;
	private String friend_username;
	private String icon;
	private String residecity;
	private String residedist;
	private String residecommunity;
	private String status;

	public String getFriend_uid() {
		return friend_uid;
	}

	public String getFriend_username() {
		return friend_username;
	}

	public String getIcon() {
		return icon;
	}

	public String getResidecity() {
		return residecity;
	}

	public String getResidedist() {
		return residedist;
	}

	public String getResidecommunity() {
		return residecommunity;
	}

	public String getStatus() {
		return status;
	}
}
