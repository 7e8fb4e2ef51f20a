package cn.albevex.cityquan.util;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.data.AppSettingsProvider;

public class AppInfoUtil {

	/** The installed version name, or "" when the package can't be read. */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The app's identifying parameters as a query suffix starting with "&". */
	public static String getAppParams(Context context) {
		return "&app=" + AppConfig.appPrefix + "&ver=" + getVersionName(context) + "&device_id="
				+ AppSettingsProvider.getInstance(context).getDeviceId();
	}
}
