/*
 * Static registry of push state and push-server URLs. register marks registration in progress,
 * records the app version and sends the "register" command to PushService. PushService answers
 * through setRegistered, which ends the in-progress state. The URL builders share deviceParams, so
 * every report carries the device id, uid, version and a time in seconds. startBackgroundTask
 * deduplicates show and open reports in shared preferences before starting a WakeupReporter.
 */
package cn.albevex.cityquan.mqtt;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.app.MyApplication;
import cn.albevex.cityquan.data.AppSettingsProvider;
import cn.albevex.cityquan.mqtt.service.PushService;
import cn.albevex.cityquan.mqtt.support.QueryUrlBuilder;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.util.AppInfoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Registration with the push server. register starts PushService, which connects to the broker
 * and subscribes to this device's and the logged-in user's topics; the push server's HTTP side
 * (channelPrefix) takes the reports of pushes received, shown and opened.
 * The broker is the one the system property "cityquan.push.broker" names (e.g.
 * tcp://127.0.0.1:1883), else tcp://push.service.example:1883.
 */
public class MqttRegistry {

	/** The push server's HTTP address, before the report paths. */
	public static String channelPrefix = "http://push.service.example";
	/** The app version the reports carry, set at registration. */
	public static String appVersion = "";

	/**
	 * Volatile so that a value written on the service's thread is seen by callers on other
	 * threads.
	 */
	private static volatile boolean registered;
	private static volatile boolean registering;

	public static String getBrokerUrl() {
		// The system property wins when set; otherwise the built-in broker address is used.
		return System.getProperty("cityquan.push.broker", "tcp://push.service.example:1883");
	}

	public static boolean isRegistered() {
		return registered;
	}

	public static boolean isRegistering() {
		return registering;
	}

	public static void register(Context context) {
		// Set before the service starts and cleared only by setRegistered, so it stays true until
		// PushService answers.
		registering = true;
		appVersion = getVersionName(false);
		Intent intent = new Intent(context, PushService.class);
		intent.setAction("register");
		context.startService(intent);
	}

	/**
	 * The registration no longer holds (the user changed): the next register command registers
	 * again.
	 */
	public static void unregister(Context context) {
		// Only the flag changes; no command goes to PushService here.
		registered = false;
	}

	/**
	 * PushService's answer to register: subscribed to the topics, or failed.
	 */
	public static void setRegistered(boolean subscribed) {
		registered = subscribed;
		registering = false;
	}

	/**
	 * Reports in the background that the push with this track key was shown ("send") or opened
	 * ("read"); the same report within a day goes out once.
	 */
	public static void startBackgroundTask(String track, String action) {
		// A push without a track key is never reported.
		if (track == null) {
			return;
		}
		SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences("push_track", Context.MODE_PRIVATE);
		// Reports are kept per action, so "send" and "read" of the same track are deduplicated
		// separately.
		Map<String, Long> reported = TrackStore.parseTrackRecords(prefs.getString(action, ""));
		if (reported.containsKey(track)) {
			return;
		}
		// The record is saved before the reporter starts. For example, a first "send" for track t1
		// stores t1 and reports to /push/send, while a second call with t1 returns above.
		TrackStore.recordTrack(reported, track);
		prefs.edit().putString(action, TrackStore.serializeTrackRecords(reported)).apply();
		new WakeupReporter(track, "/push/" + action).start();
	}

	/** Tells the push server that the push with this track key came in. */
	public static String buildPushTrackUrl(String track) {
		Map<String, Object> params = deviceParams();
		params.put("_k", track);
		return QueryUrlBuilder.buildQueryUrl(channelPrefix + "/push/track", params);
	}

	/** Tells the push server that a red point came in. */
	public static String buildPointCallbackUrl() {
		return QueryUrlBuilder.buildQueryUrl(channelPrefix + "/point/callback", deviceParams());
	}

	/** Tells the push server which red point the user has seen: its index and position. */
	public static String buildSyncPointUrl(int index, int position) {
		Map<String, Object> params = deviceParams();
		params.put("index", index);
		params.put("position", position);
		return QueryUrlBuilder.buildQueryUrl(channelPrefix + "/point/sync", params);
	}

	public static String getDeviceId() {
		return AppSettingsProvider.getInstance(MyApplication.getAppContext()).getDeviceId();
	}

	/**
	 * The app's version name; with the app's name in front ("cityquan/6.0.0") when withApp.
	 */
	public static String getVersionName(boolean withApp) {
		String version = AppInfoUtil.getVersionName(MyApplication.getAppContext());
		return withApp ? AppConfig.appPrefix + "/" + version : version;
	}

	private static Map<String, Object> deviceParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("deviceid", getDeviceId());
		params.put("uid", UserSession.getInstance(MyApplication.getAppContext()).getUid());
		params.put("version", getVersionName(false));
		// Milliseconds are cut to whole seconds, so 12345678 ms is sent as 12345.
		params.put("_t", System.currentTimeMillis() / 1000);
		return params;
	}
}
