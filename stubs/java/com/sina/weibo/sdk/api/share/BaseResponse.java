// Plain stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): Weibo's answer to a share, not the real SDK.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

	/** One of WBConstants.ErrorCode. */
	public int errCode;
}
