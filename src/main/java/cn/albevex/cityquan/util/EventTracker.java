/*
 * Sends analytics events to Umeng's MobclickAgent; onEvent, track and trackEvent are aliases that
 * all delegate to recordEvent, so a change there affects every entry point.
 */
package cn.albevex.cityquan.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EventTracker {

	/**
	 * 记录事件
	 * @param context
	 * @param eventId
	 */
	public static void recordEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	} 

	public static void onEvent(Context context, String eventId) {
		recordEvent(context, eventId);
	}

	public static void track(Context context, String eventId) {
		recordEvent(context, eventId);
	}

	public static void trackEvent(Context context, String eventId) {
		recordEvent(context, eventId);
	}
}
