/*
 * Builds the query parameters every API call carries, plus a token or signature over them. Each
 * builder adds device, version and time entries to the caller's map and strips null and blank
 * values. It then computes the token or sign from what remains and puts it in last, so entries
 * added afterwards are not covered. buildUrl and buildTokenUrl append the result to a URL, while
 * buildUrlWithSignature and addSignedParams only fill the map.
 */
package cn.albevex.cityquan.http;

import android.text.TextUtils;

import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.app.MyApplication;
import cn.albevex.cityquan.common.token.TokenHelper;
import cn.albevex.cityquan.data.AppSettingsProvider;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.util.ApiConstants;
import cn.albevex.cityquan.util.AppInfoUtil;
import cn.albevex.cityquan.util.HttpUtils;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.TimeUtils;

import java.util.Iterator;
import java.util.Map;

public class RequestSigner {

	/**
	 * Changes the given map in place and returns it. Null values and String values that
	 * StringUtils.isBlankOrNull accepts are dropped; values of other types are kept.
	 */
	public static Map removeEmptyParams(Map params) {
		Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, Object> next = iterator.next();
			if (next.getValue() == null || next.getValue() instanceof String
					&& StringUtils.isBlankOrNull((String) next.getValue())) {
				iterator.remove();
			}
		}
		return params;
	}

	public static String buildUrl(String url, Map params) {
		return HttpUtils.appendParams(url, addTokenParams(params, 17));
	}

	public static String buildSignedUrl(String url, Map params) {
		return buildUrlWithSignature(url, params, 17);
	}

	public static Map addSignedParams(Map params) {
		return addSignatureWithKey(params, TokenHelper.getModuleName(15), 15);
	}

	public static Map addSignatureWithKey(Map params, String secret, int len) {
		params.put("key", secret);
		params.put("ver", AppInfoUtil.getVersionName(MyApplication.getAppContext()));
		params.put("t", TimeUtils.formatSmartTime(AppSettingsProvider.getInstance(MyApplication.getAppContext())
				.getLastTimestamp()));
		params.put("device_id", AppSettingsProvider.getInstance(MyApplication.getAppContext()).getDeviceId());
		// The sign is computed with mode 1 over the cleaned map before being added, so it never
		// covers itself; the key entry stays in the returned map.
		params.put("sign", TokenHelper.generateToken(removeEmptyParams(params), 1, len));
		return params;
	}

	private static Map addTokenParams(Map params, int len) {
		params.put("device_id", AppSettingsProvider.getInstance(MyApplication.getAppContext()).getDeviceId());
		params.put("ver", AppInfoUtil.getVersionName(MyApplication.getAppContext()));
		// A site supplied by the caller is kept; otherwise the default city id is used.
		if (!params.containsKey("site")) {
			params.put("site", AppConfig.getDefaultCity().getId());
		}
		params.put("source", MyApplication.source);
		params.put("app", ApiConstants.baseUrl);
		params.put("t", TimeUtils.formatSmartTime(AppSettingsProvider.getInstance(MyApplication.getAppContext())
				.getLastTimestamp()));
		params.put("token", TokenHelper.generateToken(removeEmptyParams(params), 0, len));
		return params;
	}

	/**
	 * 生成url请求参数
	 *
	 * @param urlHeader
	 *            请求地址
	 * @param map
	 *            参数map
	 */
	public static String buildTokenUrl(String urlHeader, Map map) {
		String uid = UserSession.getInstance(MyApplication.getAppContext()).getHash();
		String deviceId = AppSettingsProvider.getInstance(MyApplication.getAppContext()).getDeviceId();
		String uuid = UserSession.getInstance(MyApplication.getAppContext()).getUid();

		// Session uid, hash and device id are added only when they are non-empty and the caller
		// has not set them already. The token here uses length 20, and no site entry is added.
		if (!TextUtils.isEmpty(uuid) && !map.containsKey("uid")) {
			map.put("uid", uuid);
		}
		if (!TextUtils.isEmpty(uid) && !map.containsKey("hash")) {
			map.put("hash", uid);
		}
		if (!TextUtils.isEmpty(deviceId) && !map.containsKey("device_id")) {
			map.put("device_id", deviceId);
		}
		map.put("ver", AppInfoUtil.getVersionName(MyApplication.getAppContext()));
		map.put("source", MyApplication.source);
		map.put("app", ApiConstants.baseUrl);
		map.put("t", TimeUtils.formatSmartTime(AppSettingsProvider.getInstance(MyApplication.getAppContext())
				.getLastTimestamp()));
		map.put("token", TokenHelper.generateToken(removeEmptyParams(map), 0, 20));

		return HttpUtils.appendParams(urlHeader, map);
	}

	public static String buildUrlWithSignature(String urlHeader, Map params, int length) {
		// The token entries go into the caller's map and the URL comes back unchanged, so the map
		// itself carries the parameters.
		addTokenParams(params, length);
		return urlHeader;
	}

}
