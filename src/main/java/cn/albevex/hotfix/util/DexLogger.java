/*
 * Thin static wrappers that pass tag and message unchanged to android.util.Log at info and warning
 * level.
 */
package cn.albevex.hotfix.util;

import android.util.Log;

/**
 * Log of the patch download.
 */
public class DexLogger {

	public static void info(String tag, String message) {
		Log.i(tag, message);
	}

	public static void warn(String tag, String message) {
		Log.w(tag, message);
	}
}
