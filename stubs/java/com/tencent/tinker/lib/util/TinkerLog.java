// Plain stand-in for Tencent Tinker (com.tencent.tinker): its log, written to android.util.Log, not the real framework.
package com.tencent.tinker.lib.util;

import android.util.Log;

public class TinkerLog {

	public static void i(String tag, String format, Object... args) {
		Log.i(tag, args == null || args.length == 0 ? format : String.format(format, args));
	}
}
