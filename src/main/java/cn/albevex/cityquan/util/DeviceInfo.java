package cn.albevex.cityquan.util;

import android.content.Context;

import cn.albevex.cityquan.data.AppSettingsProvider;
import cn.albevex.httpext.test.util.NetworkInfo2;

/**
 * The device's identity as the requests report it.
 */
public class DeviceInfo {

	private Context context;

	private DeviceInfo(Context context) {
		this.context = context.getApplicationContext();
	}

	public static DeviceInfo getInstance(Context context) {
		return new DeviceInfo(context);
	}

	public String getDeviceId() {
		return AppSettingsProvider.getInstance(context).getDeviceId();
	}

	/** The mobile operator's name, or "" without one. */
	public String getIsp() {
		return NetworkInfo2.getOperator(context);
	}

	public String getMacAddress() {
		return HttpUtils.getMacAddress(context);
	}
}
