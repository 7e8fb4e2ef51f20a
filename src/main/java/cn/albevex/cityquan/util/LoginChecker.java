/*
 * Runs the caller's action only when BannerJumper.requireLogin(context) returns false, through one
 * shared instance that getInstance creates on first use while holding the class lock.
 */
package cn.albevex.cityquan.util;

import android.content.Context;

import cn.albevex.cityquan.common.BannerJumper;

/**
 * Gate for actions that need a logged-in user: the action runs at once when the session has a
 * uid; otherwise the login screen opens and the action is dropped (the user repeats it after
 * logging in).
 */
public class LoginChecker {

	private static LoginChecker instance;

	public interface ActionCallback {
		void onAction();
	}

	private LoginChecker() {
	}

	public static synchronized LoginChecker getInstance() {
		if (instance == null) {
			instance = new LoginChecker();
		}
		return instance;
	}

	public void checkLogin(Context context, ActionCallback callback) {
		if (!BannerJumper.requireLogin(context)) {
			// The action runs at once on the caller's thread, and is not kept when requireLogin
			// returns true.
			callback.onAction();
		}
	}
}
