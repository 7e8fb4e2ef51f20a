/*
 * Singleton wrapper over one SharedPreferences file for typed reads and writes of ints, longs,
 * booleans and strings. getInstance creates the instance once from the application context, so
 * holding it does not keep an Activity alive. Every setter writes through commit(), which blocks
 * until the write finishes.
 */
package cn.albevex.jssdk.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
	protected static Preferences mInstance;

	/**
	 * Read by the constructor to pick the file; calling setName afterwards changes only this
	 * field, not the mSharePreferences already opened.
	 */
	protected String name = "jssdk";

	public Context mAppContext;

	public SharedPreferences mSharePreferences;

	public void setName(String _name) {
		name = _name;
	}

	public Preferences(Context context) {
		mAppContext = context.getApplicationContext();
		mSharePreferences = mAppContext.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that two threads cannot both see null and create two instances; later calls
	 * ignore their context argument.
	 */
	public synchronized static Preferences getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new Preferences(context);
		}
		return mInstance;
	}

	public void setIntValue(String key, int value) {
		SharedPreferences.Editor editor = mSharePreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public int getIntValue(String key) {
		// Missing keys read as 0; getLongValue, getBooleanValue and getValue likewise fall back to
		// 0, false and the empty string.
		return this.mSharePreferences.getInt(key, 0);
	}

	public void setValue(String key, String value) {
		SharedPreferences.Editor editor = mSharePreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void setBooleanValue(String key, Boolean value) {
		SharedPreferences.Editor editor = mSharePreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public Boolean getBooleanValue(String key) {
		return this.mSharePreferences.getBoolean(key, false);
	}

	public String getValue(String key) {
		return this.mSharePreferences.getString(key, "");
	}

	public void setLongValue(String key, long value) {
		SharedPreferences.Editor editor = mSharePreferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * Primitive overload; a boolean literal argument selects this one over the Boolean version.
	 */
	public void setBooleanValue(String key, boolean value) {
		SharedPreferences.Editor editor = mSharePreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public long getLongValue(String key) {
		return this.mSharePreferences.getLong(key, 0);
	}

	public static long getNowTime(Context context) {
		// Whole seconds since the epoch, with the milliseconds dropped by integer division.
		return (System.currentTimeMillis() / 1000);
	}

	public void clearAll() {
		// Removes every key in this file, not only the keys this class wrote.
		mSharePreferences.edit().clear().commit();
	}

	public void remove(String key) {
		mSharePreferences.edit().remove(key).commit();
	}

}
