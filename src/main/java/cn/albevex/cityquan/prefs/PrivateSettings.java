/*
 * Wraps the "private_system" SharedPreferences file in a lazily built shared instance with typed
 * getters and setters. A static helper turns the device clock into seconds aligned with the
 * server.
 */
package cn.albevex.cityquan.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.albevex.cityquan.data.AppSettingsProvider;

public class PrivateSettings {
	private static PrivateSettings instance;
	private Context context;
	private SharedPreferences prefs;

	private PrivateSettings(Context context) {
		this.context = context.getApplicationContext();
		prefs = this.context.getSharedPreferences("private_system", 0);
	}

	public static synchronized PrivateSettings getInstance(Context context) {
		if (instance == null)
			instance = new PrivateSettings(context);
		return instance;
	}

	public void putBoolean(String name, boolean value) {
		Editor edtior = prefs.edit();
		edtior.putBoolean(name, value);
		// Boolean writes use apply, which returns before the disk write finishes; the other
		// setters use commit and block until it does.
		edtior.apply();
	}

	public boolean getBoolean(String name, boolean defaultValue) {
		return prefs.getBoolean(name, defaultValue);
	}
	
	public void putInt(String name, int value) {
		Editor edtior = prefs.edit();
		edtior.putInt(name, value);
		edtior.commit();
	}

	public int getInt(String name) {
		// Absent keys read as 0; use getIntWithDefault when 0 is a meaningful stored value.
		return prefs.getInt(name, 0);
	}
	
	public int getIntWithDefault(String name, int defValue) {
		return prefs.getInt(name, defValue);
	}

	public void putString(String name, String value) {
		Editor edtior = prefs.edit();
		edtior.putString(name, value);
		edtior.commit();
	}

	public String getString(String name) {
		return prefs.getString(name, "");
	}

	public void putLong(String name, long value) {
		Editor edtior = prefs.edit();
		edtior.putLong(name, value);
		edtior.commit();
	}

	public long getLong(String name) {
		return prefs.getLong(name, 0);
	}

	// Current time in seconds, adjusted by the stored server time offset
	public static long getServerTime(Context context) {
		// Integer division drops the milliseconds, then the offset is subtracted: 1,000,500 ms
		// with an offset of 20 gives 1000 − 20 = 980.
		return System.currentTimeMillis() / 1000
				- AppSettingsProvider.getInstance(context)
						.getServerTimeOffset();
	}

}
