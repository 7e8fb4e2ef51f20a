// Plain stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): what a Weibo share posts, not the real SDK.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

	public TextObject textObject;
	public ImageObject imageObject;
}
