/*
 * Keeps one lazily created instance bound to the application context. The only work init does is
 * ask FileStorage for its download directory.
 */
package cn.albevex.cityquan.app;

import android.content.Context;

import cn.albevex.cityquan.storage.FileStorage;

/**
 * Prepares the app's data before home opens; runs off the main thread.
 */
public class DataInitializer {

	private static DataInitializer instance;
	private Context context;

	private DataInitializer(Context context) {
		// Keeping the application context instead of the one passed in stops the singleton from
		// holding an Activity alive.
		this.context = context.getApplicationContext();
	}

	/**
	 * Synchronized so two threads calling at once cannot both see null and build two instances.
	 * The context passed on any later call is ignored.
	 */
	public static synchronized DataInitializer getInstance(Context context) {
		if (instance == null) {
			instance = new DataInitializer(context);
		}
		return instance;
	}

	public void init() {
		FileStorage.getInstance(context).getDownloadDir();
	}
}
