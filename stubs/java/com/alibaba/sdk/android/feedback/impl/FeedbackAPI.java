// Plain stand-in for the Alibaba feedback SDK (com.alibaba.sdk.android.feedback): not the real SDK.
package com.alibaba.sdk.android.feedback.impl;

import android.util.Log;

import org.json.JSONObject;

/**
 * The SDK's own feedback screen (a web page on Alibaba's service) can't be had here: opening it
 * only counts the call. The extra information is kept as the SDK keeps it for the next feedback.
 */
public class FeedbackAPI {

	/** The information handed to setAppExtInfo last. */
	public static JSONObject appExtInfo;
	/** How many times openFeedbackActivity was called. */
	public static int openCount;

	public static void setAppExtInfo(JSONObject extInfo) {
		appExtInfo = extInfo;
	}

	public static void openFeedbackActivity() {
		openCount++;
		Log.i("FeedbackAPI", "openFeedbackActivity ext=" + appExtInfo);
	}
}
