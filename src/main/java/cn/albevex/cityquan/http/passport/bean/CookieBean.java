/*
 * Serializable cookie whose fields are all strings, read through getters only, so the expiry must
 * be parsed before it is compared with a clock.
 */
package cn.albevex.cityquan.http.passport.bean;

import java.io.Serializable;

/**
 * A passport cookie; expire is a unix time in seconds.
 */
public class CookieBean implements Serializable {
	private String name;
	private String value;
	private String domain;
	private String expire;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getDomain() {
		return domain;
	}

	public String getExpire() {
		return expire;
	}
}
