/*
 * Serializable result of a login-status check, carrying only an auth token.
 */
package cn.albevex.cityquan.http.passport.bean;

import java.io.Serializable;

public class CheckLoginStatusBean implements Serializable {
	private String authToken;

	public String getAuthToken() {
		return authToken;
	}
}
