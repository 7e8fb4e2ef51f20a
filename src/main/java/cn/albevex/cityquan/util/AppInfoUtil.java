package cn.albevex.cityquan.util;

import android.content.Context;

import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.data.AppSettingsProvider;

public class AppInfoUtil {

	/** The installed version name (read once), or "" when the package can't be read. */
	public static String getVersionName(Context context) {
		return cn.albevex.httpext.test.util.DeviceInfo.getAppVersion(context);
	}

	/** The app's identifying parameters as a query suffix starting with "&". */
	public static String getAppParams(Context context) {
		return "&app=" + AppConfig.appPrefix + "&ver=" + getVersionName(context) + "&device_id="
				+ AppSettingsProvider.getInstance(context).getDeviceId();
	}
}
