/*
 * Wraps the cookie_list array from a response into a list of CookieBean.
 */
package cn.albevex.cityquan.http.passport;

import cn.albevex.cityquan.http.passport.bean.CookieBean;

import java.io.Serializable;
import java.util.List;

public class CookiesResult implements Serializable {
	private List<CookieBean> cookie_list ;

	public List<CookieBean> getCookieList() {
		return cookie_list;
	}
}
