/*
 * Serializable login code with its lifetime and the server's time. The fields are read through
 * getters, except timeOffset, which is written through a setter after the object arrives.
 */
package cn.albevex.cityquan.http.passport.bean;

import java.io.Serializable;

/**
 * Login code from getToken for the web pages. currentTime is the server time in seconds;
 * timeOffset (local minus server seconds) is set on arrival.
 */
public class CodeBean implements Serializable {
	private String code;
	private long expiresIn;
	private long currentTime;
	private long timeOffset;

	public String getCode() {
		return code;
	}

	public long getExpiresIn() {
		return expiresIn;
	}

	public long getCurrentTime() {
		return currentTime;
	}

	public void setTimeOffset(long timeOffset) {
		this.timeOffset = timeOffset;
	}
}
