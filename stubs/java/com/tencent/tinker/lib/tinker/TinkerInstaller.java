// Plain stand-in for Tencent Tinker (com.tencent.tinker): the patch installer, not the real framework.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

/**
 * Records the patch handed in (lastPatchPath) instead of applying it.
 */
public class TinkerInstaller {

	/** The patch file path handed to the last onReceiveUpgradePatch call. */
	public static String lastPatchPath;

	public static void onReceiveUpgradePatch(Context context, String patchLocation) {
		lastPatchPath = patchLocation;
	}
}
