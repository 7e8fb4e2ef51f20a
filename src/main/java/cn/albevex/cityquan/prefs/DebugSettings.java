/*
 * Reads a debug flag from the "private_debug" preferences once, when the shared instance is first
 * built, and exposes it through a getter.
 */
package cn.albevex.cityquan.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class DebugSettings {
	private static DebugSettings instance;
	private Context context;
	private SharedPreferences prefs;
	private boolean showNetworkError;

	private DebugSettings(Context context) {
		this.context = context.getApplicationContext();
		prefs = this.context.getSharedPreferences("private_debug", 0);
		loadSettings();
	}

	public static synchronized DebugSettings getInstance(Context context) {
		if (instance == null)
			instance = new DebugSettings(context);
		return instance;
	}

	private void loadSettings() {
		// A missing key means false; later changes to the stored value are not picked up by this
		// instance.
		showNetworkError = prefs.getBoolean("show_network_error", false);
	}

	public boolean isShowNetworkError() {
		return showNetworkError;
	}

}
