/*
 * Sets up process-wide state at app start: a static application context, the DIR path for saved
 * images, the JCC native bridge, and a count of started activities. The count rises in
 * onActivityStarted and falls in onActivityStopped, and isInBackground reads it. A value of 0
 * therefore means no activity of the app is between start and stop.
 */
package cn.albevex.cityquan.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import cn.albevex.framework.jnibridge.JCC;

import java.io.File;

public class MyApplication extends Application {

	private static Context appContext;
	/**
	 * This is updated only from the lifecycle callbacks below, which Android delivers on the main
	 * thread.
	 */
	private static int startedActivities = 0;

	// Folder for saved images; ends with "/" since callers append file names.
	public static String DIR;
	public static String source = "android";
	public static String platform_id = AppConfig.platformId;
	public static boolean isQQopen = true;

	public static Context getAppContext() {
		return appContext;
	}

	/** True while none of the app's activities is started. */
	public static boolean isInBackground() {
		return startedActivities == 0;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		// For example, a files directory of /x/files gives DIR as /x/files/cityquan/. DIR is only
		// set here, so it stays null until onCreate runs.
		DIR = new File(getExternalFilesDir(null), AppConstants.DIR_NAME).getPath() + "/";
		// JCC is initialised after DIR is set and before any activity of the app can start.
		JCC.init(this);
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityStarted(Activity activity) {
				startedActivities++;
			}

			public void onActivityStopped(Activity activity) {
				startedActivities--;
			}

			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			public void onActivityResumed(Activity activity) {
			}

			public void onActivityPaused(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			public void onActivityDestroyed(Activity activity) {
			}
		});
	}
}
