/*
 * Prepares request data. It builds sorted, percent-encoded query strings, and it serializes
 * parameter maps to JSON, encrypts them through the JCC bridge with RSA or AES, and Base64-encodes
 * the result. encryptParams changes the caller's map, adding request_time and, for AES, session
 * and device fields before it serializes. buildCityListParams builds a fixed map and adds a token
 * computed from the entries already present.
 */
package cn.albevex.cityquan.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.app.MyApplication;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.framework.jnibridge.JCC;
import cn.albevex.httpext.test.util.NetworkInfo2;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class RequestUtils {
	
	public static String buildQueryUrl(String urlFormat, Map<String, ?> params) {
		// Sorting the keys makes the same parameters always give the same URL; the keys must be
		// mutually comparable, for example all Strings.
		Object[] array = params.keySet().toArray();
		Arrays.sort(array);
		
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(urlFormat);
		if (!urlFormat.contains("?")) {
			urlBuilder.append("?");
		}
		
		for (Object key : array) {
			// Null and empty values are skipped entirely, key included.
			if (null == params.get(key)) {
				continue;
			}

			String value = params.get(key).toString();
			if (TextUtils.isEmpty(value)) {
				continue;
			}

			// If urlFormat already has a query, the first pair is still joined with &, so /p?x=1
			// plus a=2 gives /p?x=1&a=2.
			if (!urlBuilder.toString().endsWith("?")) {
				urlBuilder.append("&");
			}

			urlBuilder.append(key).append("=");
			try { // 按UTF-8编码参数值
				value = URLEncoder.encode(value, "UTF-8");
				// Turns URLEncoder's form encoding into RFC 3986 style: a b*~ encodes to a+b*%7E,
				// and these replacements turn it into a%20b%2A~. A literal + was already encoded
				// to %2B, so only spaces are affected.
				value = value.replace("+", "%20");
				value = value.replace("%7E", "~");
				value = value.replace("*", "%2A");
			} catch (UnsupportedEncodingException ex) {
				try { // UTF-8不可用时按GBK编码
					// This fallback skips the three replacements above.
					value = URLEncoder.encode(value, "GBK");
				} catch (UnsupportedEncodingException ex2) {
				}
			}
			urlBuilder.append(value);
		}
		
		return urlBuilder.toString();
	}
	
	/**
	 * If AppConfig.passportChannel is null or empty, the pair is skipped and only a ? may be
	 * added.
	 */
	public static String appendClientType(String urlFormat) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("client_type", AppConfig.passportChannel);
        
        return buildQueryUrl(urlFormat, params);
    }
	
	/**
	 * A null key selects the RSA branch in encryptParams.
	 */
	public static String encryptRsaParams(Map<String, Object> params) {
		return encryptParams(params, null);
	}
	
	public static String encryptParams(Map<String, Object> params, String bytesKey) {
		String encryptText = "";
		
		Gson gson = new Gson();
		
		Context context = MyApplication.getAppContext();
		
		// Written into the caller's map, which must therefore be mutable; the value is
		// UtilsPrefs.getTimeDiffSeconds() as a string.
		params.put("request_time", "" + UtilsPrefs.getTimeDiffSeconds());
		
		// A null or empty bytesKey picks RSA; otherwise the key's characters drive AES.
		if (TextUtils.isEmpty(bytesKey)) {
			//encrypt with RSA
			String jsonParams = gson.toJson(params);
			
			// The JSON is turned into bytes with the default charset. If JCC returns null, the
			// method returns the empty string.
			byte[] bytes = JCC.encryptByRsa(AppConfig.passportPrivateKeyName,
					0, jsonParams.getBytes());
			if (null != bytes) {
				// Base64.DEFAULT wraps lines, so the result can contain newline characters.
				encryptText = new String(Base64.encode(bytes, Base64.DEFAULT));
			}
		} else {
			// encrypt with AES
			// embed client information
			UserSession us = UserSession.getInstance(context);
			// The auth token is added only when the session has passport user info with a
			// non-empty uid. app_token_type=hash is added when that token is empty.
			if (null != us && null != us.getPassportUserInfo()) {
				if (!TextUtils.isEmpty(us.getPassportUserInfo().uid)) {
					params.put("app_auth_token", us.getPassportUserInfo().app_auth_token);
					if(TextUtils.isEmpty(us.getPassportUserInfo().app_auth_token)) {
						params.put("app_token_type", "hash");
					} 
				}
			}
			// These fields are added on every AES call and overwrite any caller entries with the
			// same names.
			params.put("os_version", 	android.os.Build.VERSION.RELEASE);
			params.put("app_client_version",	AppInfoUtil.getVersionName(MyApplication.getAppContext()));
			params.put("device_id", 	DeviceInfo.getInstance(context).getDeviceId());
			params.put("app_source", 	AppConfig.passportChannel);
			params.put("network_type", 	NetworkInfo2.getNetworkType(context));
			

			String jsonParams = gson.toJson(params);
			byte[] bytes = JCC.encryptByAes(bytesKey.toCharArray(), jsonParams.getBytes());
			if (null != bytes) {
				encryptText = new String(Base64.encode(bytes, Base64.DEFAULT));
			}
		}
		return encryptText;
	}
	
	public static Map<String, Object> buildCityListParams(Context context) {
        Map<String, Object> params = new HashMap<String, Object>();
        String cityName = UserSession.getInstance(context).getCity();
        params.put("type", "list");
		params.put("cityname", 	cityName);
		params.put("isp",		DeviceInfo.getInstance(context).getIsp());
		params.put("source", 	"1");
		// Seconds since the epoch, stored as a Long.
		params.put("t", 	System.currentTimeMillis() / 1000);
		params.put("app", AppConfig.appPrefix);
		params.put("ver", AppInfoUtil.getVersionName(context));
		
		// Computed after every other field is set, so genToken sees all fields except token
		// itself.
		String token = JCC.genToken(params, "mm_ai_passport", 1);
		params.put("token",    token);
		return params;
    }
	
}
