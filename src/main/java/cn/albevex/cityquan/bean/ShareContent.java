/*
 * Abstract base for shareable content: subclasses supply every value through six abstract getters.
 * The class holds no state of its own beyond the three share-way constants.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;

public abstract class ShareContent implements Serializable{
	public static final int SHARE_WAY_TEXT = 1; //仅分享文字
	public static final int SHARE_WAY_PIC = 2; //仅分享图片
	public static final int SHARE_WAY_WEBPAGE = 3; //链接网页
	
	public abstract String getTitle();
	public abstract int getPicResource();
	public abstract String getURL();
	public abstract String getContent();
	public abstract String getPicUrl();
	public abstract int getShareWay();
}
