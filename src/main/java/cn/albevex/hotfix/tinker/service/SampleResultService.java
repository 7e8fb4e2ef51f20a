/*
 * Reacts to Tinker's patch result. For every non-null result it posts a PatchResultTask to the
 * main thread. Only for a successful result does it register a screen-off receiver through
 * PatchCallbacks, with a ScreenOffCallback built on this service.
 */
package cn.albevex.hotfix.tinker.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;

/**
 * Tinker's result service: PatchResultTask tells the outcome of applying a patch, and after a
 * successful one the app restarts the next time the screen goes off, so that the patch loads.
 */
public class SampleResultService extends DefaultTinkerResultService {

	@Override
	public void onPatchResult(PatchResult result) {
		if (result == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new PatchResultTask(this, result));
		if (result.isSuccess) {
			// Registered on the application context, not on the service, so the registration is
			// not tied to this service instance. A failed patch registers nothing and leaves the
			// process running.
			new PatchCallbacks(getApplicationContext(), new ScreenOffCallback(this));
		}
	}

	/**
	 * Ends the process; the app starts again with the patch.
	 */
	void handleScreenOff() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Waits for the screen to go off (ScreenOffReceiver) and then tells the listener.
	 */
	static class PatchCallbacks {

		interface ScreenOffListener {
			void onScreenOff();
		}

		PatchCallbacks(Context context, ScreenOffListener listener) {
			context.registerReceiver(new ScreenOffReceiver(this, listener), new IntentFilter(Intent.ACTION_SCREEN_OFF));
		}
	}
}
