// Plain stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): a request to the Weibo app, not the real SDK.
package com.sina.weibo.sdk.api.share;

public class BaseRequest {

	public String transaction;
}
