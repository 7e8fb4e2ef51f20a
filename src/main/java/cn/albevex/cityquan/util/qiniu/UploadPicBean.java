/*
 * Reply body for one image upload. Only aid has a getter, and PicUploadCallback stores it as the
 * file's key.
 */
package cn.albevex.cityquan.util.qiniu;

import java.io.Serializable;

public class UploadPicBean implements Serializable {
	private String localPath;
	private int pos;
	private String aid;

	public String getAid() {
		return aid;
	}

}
