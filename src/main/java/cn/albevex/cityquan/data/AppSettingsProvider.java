/*
 * Thin wrapper over the private "app_settings" preferences. getInstance builds a new wrapper on
 * every call, but all of them read and write the same file, so no state lives outside the
 * preferences.
 */
package cn.albevex.cityquan.data;

import android.content.Context;
import android.content.SharedPreferences;

import cn.albevex.cityquan.bean.AppUpdateBean;

import com.google.gson.Gson;

import java.util.UUID;

/**
 * App-wide settings kept on the device: the device id, the offset to the server's clock and the
 * last update information the server sent.
 */
public class AppSettingsProvider {

	private SharedPreferences prefs;

	private AppSettingsProvider(Context context) {
		// Only the preferences are kept, opened through the application context, so a provider
		// holds no activity.
		prefs = context.getApplicationContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
	}

	public static AppSettingsProvider getInstance(Context context) {
		return new AppSettingsProvider(context);
	}

	/** Made once on first use and kept for the life of the install. */
	public String getDeviceId() {
		String id = prefs.getString("device_id", null);
		if (id == null) {
			// A random UUID with its dashes stripped, 32 hex characters.
			id = UUID.randomUUID().toString().replace("-", "");
			// apply writes to disk in the background, but the value is in memory at once, so the
			// next call already returns the same id.
			prefs.edit().putString("device_id", id).apply();
		}
		return id;
	}

	public String getMobileId() {
		// Same value as getDeviceId.
		return getDeviceId();
	}

	/** Seconds the device clock is ahead of the server's. */
	public void setServerTimeOffset(int offset) {
		prefs.edit().putLong("server_time_offset", offset).apply();
	}

	public long getServerTimeOffset() {
		// Returns 0 until an offset is set, which takes the device clock as it is.
		return prefs.getLong("server_time_offset", 0);
	}

	/** The server's current unix time in seconds, as a string. */
	public String getLastTimestamp() {
		// A device at 1000 s with offset 30 gives "970".
		return String.valueOf(System.currentTimeMillis() / 1000 - getServerTimeOffset());
	}

	public void setUpdateBean(AppUpdateBean update) {
		// A null update stores null, which removes the key, so getUpdateBean then returns null.
		// Either way update_shown goes back to false, so newly stored information counts as not
		// yet shown.
		prefs.edit().putString("update_info", update == null ? null : new Gson().toJson(update))
				.putBoolean("update_shown", false).apply();
	}

	public AppUpdateBean getUpdateBean() {
		String json = prefs.getString("update_info", null);
		return json == null ? null : new Gson().fromJson(json, AppUpdateBean.class);
	}

	public void markUpdateShown() {
		prefs.edit().putBoolean("update_shown", true).apply();
	}
}
