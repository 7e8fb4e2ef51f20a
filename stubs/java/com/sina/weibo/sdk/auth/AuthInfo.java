// Plain stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): the app's Weibo key, not the real SDK.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

	/**
	 * The stub drops every argument; the real AuthInfo keeps them.
	 */
	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
	}
}
