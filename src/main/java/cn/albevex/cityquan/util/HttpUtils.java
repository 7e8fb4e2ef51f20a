/*
 * Builds GET query strings, reads the Wi-Fi MAC address, and formats a User-Agent string from app
 * and device details.
 */
package cn.albevex.cityquan.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import cn.albevex.cityquan.app.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class HttpUtils {

	public static String appendParams(String url, Map params) {

		StringBuffer sb= new StringBuffer(url);

		if (!url.endsWith("?"))
			sb.append("?");

		Iterator iter=params.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();

			String key = (String) entry.getKey();
			String value  = (entry.getValue() == null) ? "" : entry.getValue().toString();

			// Checking the buffer's end instead of a counter puts & before every pair but the
			// first.
			if (!sb.toString().endsWith("?")){
				sb.append("&");
			}
			sb.append(key).append("=");

			try { // 按UTF-8编码参数值
				value = URLEncoder.encode(value, "UTF-8");
			} catch (UnsupportedEncodingException ex) {
				// GBK is tried only if UTF-8 encoding throws; if both throw, the raw value is
				// appended.
				try { // UTF-8不可用时按GBK编码
					value = URLEncoder.encode(value, "GBK");
				} catch (UnsupportedEncodingException ex2) {

				}
			}
			sb.append(value);

		}

		return sb.toString();
	}

	public static String getMacAddress(Context mContext) {
		String val = "";
		try {
			WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

			WifiInfo info = wifi.getConnectionInfo();

			// Any failure, such as a missing service or permission, leaves the empty string.
			val = info.getMacAddress() == null ? "" : info.getMacAddress();
		} catch(Exception e) {
			e.printStackTrace();
		}

		return val;
	}

	/**
	 * The format is prefix/version (model;Android release), for example app/1.2 (X1;Android 10).
	 */
	public static String getUserAgent(Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append(AppConfig.appPrefix)
				.append("/")
				.append(AppInfoUtil.getVersionName(context));
		sb.append(" (");
		sb.append(android.os.Build.MODEL);
		sb.append(";Android ").append(android.os.Build.VERSION.RELEASE);
		sb.append(")");
		return sb.toString();
	}

}
