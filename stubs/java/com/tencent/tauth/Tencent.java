// Plain stand-in for the Tencent QQ Open SDK (com.tencent.tauth): QQ sign-in and share, not the real SDK.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands for the QQ app on the device. login answers the listener on the main thread as the SDK
 * does after the user agrees: {"ret":0, "openid", "access_token", "expires_in"}, with the openid and
 * token from the system properties stub.qq.openid / stub.qq.token (defaults "stub-qq-openid" /
 * "stub-qq-token"). shareToQQ / shareToQzone keep the Bundle handed in (lastQQShare /
 * lastQzoneShare) and answer success {"ret":0}. The answers do not go through the host's
 * onActivityResult.
 */
public class Tencent {

	/** The parameters of the last shareToQQ call. */
	public static Bundle lastQQShare;
	/** The parameters of the last shareToQzone call. */
	public static Bundle lastQzoneShare;

	static final String EXPIRES_IN = "7776000";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String openId;
	private String accessToken;
	private long expiresAt;

	private Tencent() {
	}

	/**
	 * appId and context are ignored here; the real SDK keeps the appId for its calls.
	 */
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		final String openid = System.getProperty("stub.qq.openid", "stub-qq-openid");
		final String token = System.getProperty("stub.qq.token", "stub-qq-token");
		final JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
			response.put("openid", openid);
			response.put("access_token", token);
			response.put("expires_in", EXPIRES_IN);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				setOpenId(openid);
				setAccessToken(token, EXPIRES_IN);
				listener.onComplete(response);
			}
		});
		return 0;
	}

	public void logout(Context context) {
		openId = null;
		accessToken = null;
		expiresAt = 0;
	}

	/**
	 * The stand-in answers without going through the host activity, so there is nothing to pick
	 * up here.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/**
	 * @param expiresIn seconds from now, as a decimal string
	 */
	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		this.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		lastQQShare = params;
		answerShare(listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		lastQzoneShare = params;
		answerShare(listener);
	}

	private void answerShare(final IUiListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				JSONObject response = new JSONObject();
				try {
					response.put("ret", 0);
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
				listener.onComplete(response);
			}
		});
	}
}
