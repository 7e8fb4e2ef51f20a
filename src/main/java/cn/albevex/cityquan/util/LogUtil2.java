/*
 * Writes the message to the Android log at debug level under the given tag.
 */
package cn.albevex.cityquan.util;

import android.util.Log;

/**
 * Debug log lines under a tag.
 */
public class LogUtil2 {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
