/*
 * Mutable, unsynchronized holder of a cookie list and a time. setCookies stores the given list
 * reference as it is, so later changes to that list show up here.
 */
package cn.albevex.cityquan.http.passport.bean;

import java.util.List;

/**
 * In-memory cookie cache: the synced cookies and the request time of the sync that may fill it.
 */
public class CookieResultBean {
	private List<CookieBean> cookies;
	/**
	 * Written through setCurrentTime; this holder never fills or reads it itself.
	 */
	private long currentTime;

	public List<CookieBean> getCookies() {
		return cookies;
	}

	public void setCookies(List<CookieBean> cookies) {
		this.cookies = cookies;
	}

	public long getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}
}
