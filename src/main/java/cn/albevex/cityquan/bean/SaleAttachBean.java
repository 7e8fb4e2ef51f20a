/*
 * Holds two attachment paths, attachment_big and attachment_small, as private strings behind plain
 * accessors. The class implements Serializable directly rather than extending BaseBean.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;

public class SaleAttachBean implements Serializable {
	private String attachment_big;
	private String attachment_small;

	public String getAttachment_big() {
		return attachment_big;
	}

	public void setAttachment_big(String attachment_big) {
		this.attachment_big = attachment_big;
	}

	public String getAttachment_small() {
		return attachment_small;
	}

	public void setAttachment_small(String attachment_small) {
		this.attachment_small = attachment_small;
	}

}
