/*
 * Wraps the "cityquan" SharedPreferences file behind a lazily built shared instance, plus a
 * factory for unshared ones. String and int writes are committed synchronously, and reads fall
 * back to an empty string or zero.
 */
package cn.albevex.cityquan.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.albevex.cityquan.app.MyApplication;

public class CityquanPrefs {

	private static CityquanPrefs instance;

	private SharedPreferences prefs;

	private CityquanPrefs(Context context){
		prefs = context.getSharedPreferences("cityquan", Context.MODE_MULTI_PROCESS);
	}

	public static CityquanPrefs getInstance(){
		Context appContext = MyApplication.getAppContext();
		// Returns null when no instance exists yet and the application context is unavailable.
		if(instance == null && appContext != null){
			instance = new CityquanPrefs(appContext);
		}
		return instance;
	}

	public static CityquanPrefs getInstance(Context context) {
		// Only the application context is kept, so the shared instance does not hold on to an
		// activity.
		context = context.getApplicationContext();
		if (instance == null && context != null)
			instance = new CityquanPrefs(context);
		return instance;
	}
	/**
	 * Not cached: each call builds a separate wrapper and leaves the shared instance untouched.
	 */
	public static CityquanPrefs create(Context context) {
		return  new CityquanPrefs(context);
	}

	public SharedPreferences getPrefs() {
		return prefs;
	}
	public void putString(String name, String value) {
		Editor edtior = prefs.edit();
		edtior.putString(name, value);
		edtior.commit();
	}

	public String getString(String name) {
		return prefs.getString(name, "");
	}

	public int getInt(String name) {
		return prefs.getInt(name, 0);
	}

	public void putInt(String name, int value) {
		Editor edtior = prefs.edit();
		edtior.putInt(name, value);
		edtior.commit();
	}

	public void remove2(String name) {
		Editor edtior = prefs.edit();
		edtior.remove(name).commit();
	}
}
