/*
 * Write-only holder: setters fill width, height and ext, and with no getters the values are
 * reachable only by code that reads the fields directly, such as a reflection-based serializer.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;

/**
 * Size and file extension of an image, sent as JSON with the upload token request.
 */
public class ImageExtraInfoBean implements Serializable {
	private int width;
	private int height;
	private String ext;

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}
}
