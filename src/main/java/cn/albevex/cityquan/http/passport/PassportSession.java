package cn.albevex.cityquan.http.passport;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.CirclePostsAddActivity;
import cn.albevex.cityquan.activity.EditinfoActivity;
import cn.albevex.cityquan.activity.SaleInfoPublishActivity;
import cn.albevex.cityquan.app.MyApplication;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.passport.bean.CodeBean;
import cn.albevex.cityquan.http.passport.bean.CookieBean;
import cn.albevex.cityquan.http.passport.bean.CookieResultBean;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.EventBusHelper;
import cn.albevex.cityquan.util.UtilsPrefs;
import cn.albevex.httpext.test.DnsManager;

import com.google.gson.Gson;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PassportSession {
	/**
	 * Shared cookie list plus the time stamp of the latest sync; getCookies fills it lazily from
	 * preferences and clearCookies resets it to null.
	 */
	public static CookieResultBean cookieCache = new CookieResultBean();
	/**
	 * Set by TokenRequestListener, possibly to null, and cleared by isCodeExpired, resetLoginCode
	 * or a failed token precondition.
	 */
	public static CodeBean loginCode = null;
	private Context context;
	WebView webView;
	private Object tag;
	/**
	 * Last URL given to loadWithLogin; WebReloadListener reloads it after a sync.
	 */
	String url;
	/**
	 * Makes injectLoginJs act once per instance; it is set only after a non-empty code was sent.
	 */
	private boolean jsInjected=false;
	public PassportSession(Context c,WebView wv,Object tag){
		this.context=c;
		this.webView=wv;
		this.tag=tag;
	}
	public void loadWithLogin(String url) {
		if (TextUtils.isEmpty(url)) return;
		this.url = url;
		// Logged out: drop any code and cookies so the page loads without a login.
		if (!isLoggedIn()) {
			resetLoginCode();
			loadUrlWithHeaders(webView, null, this.url);
		} else {
			if (isCookieExpired()) {
				// Stale cookies: the page loads only after the sync finishes, through
				// WebReloadListener.
				syncLoginSession(context, new WebReloadListener(this), tag);
			} else {
				// isCookieExpired returns false only after getCookies cached a non-empty list, so
				// this list is not null.
				setCookies(context, cookieCache.getCookies());
				loadUrlWithHeaders(webView, null, this.url);
			}
		}
	}

	/**
	 * Rewrites the URL host through DnsManager and loads the page with a cto-App header carrying
	 * the app user agent. headers, when given, must be a HashMap and is filled in place. A null
	 * WebView does nothing; a malformed URL or any other failure is printed and nothing loads.
	 */
	public static void loadUrlWithHeaders(WebView wv, Map<String, String> headers, String url) {
		if (wv != null) {
			try {
				URL parsedUrl = new URL(url);
				HashMap<String,String> hashMap;
				if (headers==null) {
					hashMap = new HashMap<String, String>();
				} else {
					hashMap = (HashMap) headers;
				}
				// The map goes to replaceUrlHost before the cto-App header is added, and the
				// rewritten URL replaces the original.
				url = DnsManager.replaceUrlHost(parsedUrl, hashMap).toString();
				hashMap.put("cto-App", ApiUrls.userAgent);
				wv.loadUrl(url, hashMap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Treats a missing or blank code as expired and clears it. The comparison uses seconds on
	 * both sides.
	 */
	private static boolean isCodeExpired() {
		boolean flag = true;
		if (loginCode != null) {
			if (TextUtils.isEmpty(loginCode.getCode())) {
				loginCode = null;
			} else if (UtilsPrefs.getTimeDiffSeconds() > loginCode.getExpiresIn()) {
				loginCode = null;
			} else {
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * Empties all three cookie stores: the WebView CookieManager, the in-memory cache and the
	 * saved JSON history. With the cache null and the history empty, the next getCookies gives an
	 * empty list.
	 */
	public static void clearCookies() {
		try {
			Context context = MyApplication.getAppContext();
			// CookieSyncManager must be created before CookieManager is used on older Android
			// versions.
			CookieSyncManager.createInstance(context);
			CookieManager.getInstance().removeAllCookie();
			cookieCache.setCookies(null);
			UtilsPrefs.putString(context, "set_cookies_histories", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the "xkey" cookie decides. It counts as valid when its expire value parses as a long,
	 * is not below getTimeDiffSeconds(), and the WebView still holds the same value for its
	 * domain. Every other outcome, including a missing list or no xkey, counts as expired, and a
	 * failing xkey check also clears all cookies. Example: expire "600" with a time of 601 clears
	 * the cookies and returns true.
	 */
	private static boolean isCookieExpired() {
		boolean bool = true;
		Iterator<CookieBean> iterator;
		List<CookieBean> cookies = getCookies();
		if (cookies == null || cookies.size() == 0) {
			bool = true;
		} else {
			for (iterator = cookies.iterator(); iterator.hasNext();) {
				CookieBean cookie = iterator.next();
				if ("xkey".equals(cookie.getName())) {
					long expires;
					try {
						expires = Long.parseLong(cookie.getExpire());
					} catch (Exception ex) {
						clearCookies();
						return bool;
					}
					if (UtilsPrefs.getTimeDiffSeconds() > expires) {
						clearCookies();
						return bool;
					}
					// The cookie's domain serves as the URL for looking up the live WebView value.
					String value = getCookieValue(cookie.getDomain(), cookie.getName());
					if (!TextUtils.isEmpty(value)
							&& value.equals(cookie.getValue())) {
						return false;
					}
					clearCookies();
					return bool;
				}
			}
			// 没有xkey时视为已过期
			bool = true;
		}
		return bool;
	}

	public static String getLoginCodeValue() {
		return loginCode == null ? null : loginCode.getCode();
	}

	/**
	 * Fetches a login code only for a real user, meaning passport info, a uid that is neither
	 * empty nor "0", and an auth token. The uid and token go into a getToken request whose body
	 * loadAesKeyAsync prepares and TokenCallback sends.
	 */
	public static void requestLoginToken(Context context, ReqFinishListener listener, Object tag) {
		if (UserSession.getInstance(context).getPassportUserInfo() != null
				&& !TextUtils.isEmpty(UserSession.getInstance(context).getUid())
				&& !"0".equals(UserSession.getInstance(context).getUid())
				&& !TextUtils.isEmpty(UserSession.getInstance(context).getPassportUserInfo().app_auth_token)) {
			HashMap params = new HashMap();
			params.put("uid", UserSession.getInstance(context).getUid());
			params.put("hash", UserSession.getInstance(context).getPassportUserInfo().app_auth_token);
			params.put("operation", "getToken");
			PassportManager.loadAesKeyAsync(context, params, new TokenCallback(context, listener, tag));
		} else {
			// No user: clear the code and finish at once so the caller's follow-up still runs.
			loginCode = null;
			if (listener != null) {
				listener.onReqFinish();
			}
		}
	}

	/**
	 * Asks the passport service for fresh cookies when user info, a uid and an auth token are
	 * present; the request itself carries only the syncLoginSession operation. Without them the
	 * listener is called at once, so the page still loads.
	 */
	public static void syncLoginSession(Context context, SyncFinishListener listener, Object tag) {
		if (UserSession.getInstance(context).getPassportUserInfo() == null
				|| TextUtils.isEmpty(UserSession.getInstance(context).getUid())
				|| TextUtils.isEmpty(UserSession.getInstance(context).getPassportUserInfo().app_auth_token)) {
			if (listener != null) {
				listener.onReqFinish();
			}
		} else {
			HashMap params = new HashMap();
			params.put("operation", "syncLoginSession");
			PassportManager.loadAesKeyAsync(context, params, new SyncSessionCallback(context, listener, tag));
		}
	}

	/**
	 * Writes each cookie as name=value against its domain in the WebView store, with no expiry or
	 * path attributes. The list must not be null.
	 */
	public static void setCookies(Context context, List<CookieBean> cookies) {
		CookieManager cm = CookieManager.getInstance();
		for (CookieBean cb : cookies) {
			cm.setCookie(cb.getDomain(), cb.getName() + "=" + cb.getValue());
		}
	}

	/**
	 * Returns "" when not found. A matching cookie with no value also yields "".
	 */
	public static String getCookieValue(String url, String name) {
		// Splits the stored cookie string on ';' and then on '='; e.g. "a=1; xkey=abc" with name
		// "xkey" gives "abc". Only the part between the first and second '=' is returned, so
		// "k=a=b" gives "a".
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(name)) {
			String cookie = CookieManager.getInstance().getCookie(url);
			if (cookie != null) {
				String[] calend = cookie.split(";");
				int leng = calend.length;
				for (int i = 0; i < leng; i++) {
					cookie = calend[i];
					if (cookie != null) {
						String[] equal = cookie.split("=");
						if (equal != null && equal.length > 0) {
							cookie = equal[0];
							if (cookie != null && name.equals(cookie.trim())) {
								return equal.length > 1 ? equal[1] : "";
							}
						}
					}
				}
			}
		}
		return "";
	}

	/**
	 * Reads the JSON list written by SyncSessionListener; a blank value or unparsable JSON gives a
	 * new empty list.
	 */
	private static List<CookieBean> loadCookieHistory() {
		Gson gson = new Gson();
		String histories = UtilsPrefs.getString2(MyApplication.getAppContext(), "set_cookies_histories");
		if (!TextUtils.isEmpty(histories)) {
			try {
				return gson.fromJson(histories, new CookieListTypeToken().getType());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return new ArrayList();
	}

	/**
	 * Loads the saved history only while the cache is null. The loaded list is cached even if
	 * empty, so preferences are read again only after clearCookies.
	 */
	public static List<CookieBean> getCookies() {
		List<CookieBean> list = cookieCache.getCookies();
		if (list == null) {
			list = loadCookieHistory();
			cookieCache.setCookies(list);
		}
		return list;
	}

	public static void resetLoginCode() {
		loginCode = null;
		clearCookies();
	}
	/**
	 * Injects the current code, or first fetches a new one when it is missing or expired;
	 * LoginInjectListener injects after the fetch.
	 */
	public void refreshLogin() {
		if (isCodeExpired()) {
			requestLoginToken(context, new LoginInjectListener(this), null);
		} else {
			injectLoginJs();
		}
	}

	/**
	 * Runs a page script that calls loginForMmqCode with the code and tells window.LoginUtils
	 * whether that worked or the function is absent. Without a code nothing runs and the flag
	 * stays false, so a later call can try again.
	 */
	final void injectLoginJs() {
		if (!jsInjected) {
			String loginCodeValue = getLoginCodeValue();
			if (!TextUtils.isEmpty(loginCodeValue)) {
				// 转义后放入JS单引号字符串
				String escapedCode = loginCodeValue.replace("\\", "\\\\").replace("'", "\\'");
				String js = "function(){try{loginForMmqCode('" + escapedCode + "',1);window.LoginUtils.onLoginForMmqCodeSuccess();}catch(e){window.LoginUtils.onLoginForMmqCodeNotDefined();}}";
				try {
					webView.loadUrl("javascript:(" + js + ")()");
					jsInjected = true;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	public boolean isLoginUrl(String url) {
		return shouldHandleLogin() && url != null && url.startsWith("q://loginwap");
	}

	/**
	 * A logged-in user gets the code injected, fetched first if needed; otherwise
	 * listener.toLogin() is asked to start a login.
	 */
	public void checkLogin(LoginRequiredListener listener) {
		if (isLoggedIn()) {
			if (isCodeExpired()) {
				requestLoginToken(context, new LoginInjectRetryListener(this), null);
			} else {
				injectLoginJs();
			}
		} else if (listener != null) {
			listener.toLogin();
		}
	}

	protected boolean shouldHandleLogin() {
		return true;
	}

	public boolean isLoggedIn() {
		String uid = UserSession.getInstance(MyApplication.getAppContext()).getUid();
		// A uid of "0" counts as logged out.
		return !TextUtils.isEmpty(uid) && !"0".equals(uid);
	}
	public boolean handleWelfareUrl(Context context, WebView webView, String url) {
		boolean result = false;
		if (context == null) {
			return result;
		}else if (url.startsWith("q://welfare?app=gzq&task=first_post_thread")) {
			openPostThread((Activity) context);
			return true;
		} else if (url.startsWith("q://welfare?app=gzq&task=post_thread")) {
			openPostThread((Activity) context);
			return true;
		} else if (url.startsWith("q://welfare?app=gzq&task=reply_thread")) {
			((Activity) context).finish();
			openHomepage((Activity) context);
			return true;
		} else if (url.startsWith("q://welfare?app=gzq&task=share_thread")) {
			((Activity) context).finish();
			openHomepage((Activity) context);
			return true;
		} else if (url.startsWith("q://welfare?app=gz_circle&task=post_thread")) {
			openPostThread((Activity) context);
			return true;
		} else if (url.startsWith("q://welfare?app=gz_circle&task=post_thread")) {
			openPostThread((Activity) context);
			return true;
		} else if (url.startsWith("q://welfare?app=gzq&task=disclose_award")) {
			openSaleInfo((Activity) context);
			return true;
		}else if (url.startsWith("q://welfare?app=gzq&task=comment_insterst")) {
			((Activity) context).finish();
			openSale(context);
			return true;
		}else if (url.startsWith("q://welfare?task=up_avatar")) {
			openEditInfo(context);
			return true;
		}
		return result;
	}

	private void openPostThread(Activity activity) {
		CirclePostsAddActivity.openAddPosts(activity);
	}

	private void openHomepage(Activity activity) {
		EventBusHelper.postEventWithValue(R.id.homepage);
	}

	private void openSaleInfo(Activity activity) {
		SaleInfoPublishActivity.startLocationCheck(activity);
	}

	private void openSale(Context context) {
		EventBusHelper.postEventWithValue(R.id.sale);
	}
	private void openEditInfo(Context context) {
		EditinfoActivity.start(context);
	}
	/**
	 * Told when checkLogin finds no logged-in user.
	 */
	public static interface LoginRequiredListener {

		void toLogin();
	}

	/**
	 * Signals the end of the login-code flow, whatever its outcome.
	 */
	public static interface ReqFinishListener {
		public void onReqFinish();

	}

	/**
	 * Signals the end of the cookie sync flow, whatever its outcome.
	 */
	public static interface SyncFinishListener {

		void onReqFinish();
	}



}
