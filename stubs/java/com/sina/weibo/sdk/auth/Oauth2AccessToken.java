// Plain stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): a Weibo access token, not the real SDK.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {

	private String uid;
	private String token;

	/**
	 * Reads the sign-in answer: "uid" and "access_token".
	 */
	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		// Only uid and access_token are read here; the real class also reads expires_in.
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		if (values != null) {
			accessToken.uid = values.getString("uid");
			accessToken.token = values.getString("access_token");
		}
		return accessToken;
	}

	public boolean isSessionValid() {
		return token != null && token.length() > 0;
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}
}
