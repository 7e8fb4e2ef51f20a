/*
 * Holds static web settings: a user-agent string built from the device's Android release, and a
 * shared cached token that clearToken and ClearCodeReceiver reset to null.
 */
package cn.albevex.cityquan.util.web;

import android.os.Build;

public class WebCacheCleaner {

	private static int retryCount = 3;

	public final static String USER_AGENT = "Mozilla/5.0 (Android "
			+ Build.VERSION.RELEASE + "; Mobile)  mmq/" + "6.0.0"
			+ " Firefox/41.0";

	public static String cachedToken;

	public static void clearToken() {
		cachedToken = null;
	}

}
