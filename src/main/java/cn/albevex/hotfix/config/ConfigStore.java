/*
 * Wraps one SharedPreferences file behind a process-wide singleton. getInstance builds it once
 * from the application context. Each typed put overload opens its own editor and applies it, and
 * the getters read straight from the same preferences, falling back to the caller's default when a
 * key is absent.
 */
package cn.albevex.hotfix.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The hot patch's settings, kept in the "hotfix_config" preferences: the installed patch hash per
 * module ("dex_main", "dex_base"), the patch version ("dex_version"), "silence" (no restart
 * prompt) and "dex_app_exit" (the app exits on leaving home, so that the patch loads at the next
 * start). A put is written at once; save waits until everything put is on disk.
 */
public class ConfigStore {

	private static ConfigStore instance;
	private final SharedPreferences prefs;

	private ConfigStore(Context context) {
		// Uses the application context so the singleton does not keep alive whichever Activity or
		// Service first called getInstance.
		prefs = context.getApplicationContext().getSharedPreferences("hotfix_config", Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that two threads calling first at the same time cannot create two instances.
	 */
	public static synchronized ConfigStore getInstance(Context context) {
		if (instance == null) {
			instance = new ConfigStore(context);
		}
		return instance;
	}

	public void put(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	public void put(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	public void put(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public void putBoolean(String key, boolean value) {
		put(key, value);
	}

	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	/**
	 * Returns once the values put so far are written, before the process may be ended for the
	 * patch.
	 */
	public void save(Context context) {
		prefs.edit().commit();
	}
}
