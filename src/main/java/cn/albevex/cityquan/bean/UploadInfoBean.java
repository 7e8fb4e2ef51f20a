/*
 * Holds path, key, token, an ImageExtraInfoBean and a size string for one upload. size is a public
 * field that also has its own getter and setter.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;

public class UploadInfoBean implements Serializable {
    public String path;
    public String key;
    public String token;
	public ImageExtraInfoBean extraInfo;
	public String size;
	public String getSize() {
		return size;
	}
	
	public void setSize(String size) {
		this.size = size;
	}

    public UploadInfoBean() {
    }

}
