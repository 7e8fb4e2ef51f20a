/*
 * Classifies the active connection as none, wifi or any other network, and builds two helpers on
 * that result: a yes/no availability check and a check that shows a toast when offline. Each call
 * asks the system again, and nothing is cached.
 */
package cn.albevex.cityquan.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.albevex.cityquan.R;

/**
 * Current connection state from the ConnectivityManager.
 */
public class NetworkInfoUtil {

	public enum NetworkType {
		NONE, WIFI, MOBILE
	}

	/**
	 * NONE when nothing is connected; any connected non-wifi network counts as MOBILE.
	 */
	public static NetworkType getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager is treated like having no active network, so the result is
		// NONE rather than an exception.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NetworkType.NONE;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
	}

	public static boolean isNetworkAvailable(Context context) {
		return getNetworkType(context) != NetworkType.NONE;
	}

	/**
	 * Tells the user, with a toast, when there is no network.
	 */
	public static void checkNetwork(Activity activity) {
		if (!isNetworkAvailable(activity)) {
			ToastUtil.showToastResource(R.string.network_not_available);
		}
	}
}
