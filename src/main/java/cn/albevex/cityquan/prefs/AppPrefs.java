package cn.albevex.cityquan.prefs;

import android.content.Context;

/**
 * Keeps the saved app version in PrivateSettings.
 */
public class AppPrefs implements VersionStore {

	private static final String KEY_VERSION = "saved_version_code";
	private PrivateSettings settings;

	private AppPrefs(Context context) {
		settings = PrivateSettings.getInstance(context);
	}

	public static VersionStore getInstance(Context context) {
		return new AppPrefs(context);
	}

	public int getSavedVersion() {
		return settings.getInt(KEY_VERSION);
	}

	public void saveVersion(int versionCode) {
		settings.putInt(KEY_VERSION, versionCode);
	}
}
