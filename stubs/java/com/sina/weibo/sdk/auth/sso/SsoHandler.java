// Plain stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): Weibo sign-in, not the real SDK.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Stands for the Weibo app. authorize answers the listener on the main thread as the SDK does
 * after the user agrees: a Bundle with "uid" and "access_token" from the system properties
 * stub.weibo.uid / stub.weibo.token (defaults "stub-weibo-uid" / "stub-weibo-token") and
 * "expires_in".
 */
public class SsoHandler {

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Both arguments are ignored here; the real SsoHandler keeps them to start the sign-in.
	 */
	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	public void authorize(final WeiboAuthListener listener) {
		final Bundle values = new Bundle();
		values.putString("uid", System.getProperty("stub.weibo.uid", "stub-weibo-uid"));
		values.putString("access_token", System.getProperty("stub.weibo.token", "stub-weibo-token"));
		values.putString("expires_in", "157679999");
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	/**
	 * The stand-in answers without going through the host activity, so there is nothing to pick
	 * up here.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
