// Plain stand-in for Tencent Tinker (com.tencent.tinker): the hot-patch host, not the real framework.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

/**
 * No patch is ever loaded here; cleaning only counts the call (cleanPatchCount).
 */
public class Tinker {

	private static Tinker instance;

	/** How many times cleanPatch was called. */
	public static int cleanPatchCount;

	private Tinker() {
	}

	public static synchronized Tinker with(Context context) {
		if (instance == null) {
			instance = new Tinker();
		}
		return instance;
	}

	public void cleanPatch() {
		cleanPatchCount++;
	}
}
