// Plain stand-in for Tencent Tinker (com.tencent.tinker): the service that hears a patch's outcome, not the real framework.
package com.tencent.tinker.lib.service;

import android.app.IntentService;
import android.content.Intent;

/**
 * Started with the outcome of applying a patch (a PatchResult in the extra "result_extra"), which
 * it hands to onPatchResult.
 */
public class DefaultTinkerResultService extends IntentService {

	public static final String RESULT_EXTRA = "result_extra";

	public DefaultTinkerResultService() {
		super("TinkerResultService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			onPatchResult((PatchResult) intent.getSerializableExtra(RESULT_EXTRA));
		}
	}

	/**
	 * Empty in this stub; the real service deletes the raw patch file after a success.
	 */
	public void onPatchResult(PatchResult result) {
	}
}
