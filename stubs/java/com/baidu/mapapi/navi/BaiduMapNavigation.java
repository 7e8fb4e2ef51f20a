// Plain stand-in for the Baidu Map SDK (com.baidu.mapapi): hands navigation to the Baidu Map app, not the real SDK.
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class BaiduMapNavigation {

	static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

	/**
	 * Opens the Baidu Map app's route from start to end; without that app on the device it throws,
	 * as the SDK does.
	 */
	public static void openBaiduMapNavi(NaviParaOption para, Context context) throws BaiduMapAppNotSupportNaviException {
		try {
			context.getPackageManager().getPackageInfo(BAIDU_MAP_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new BaiduMapAppNotSupportNaviException("Baidu Map app is not installed");
		}
		Uri uri = Uri.parse("baidumap://map/direction?origin=latlng:" + para.startPoint.latitude + ","
				+ para.startPoint.longitude + "|name:" + para.startName + "&destination=latlng:"
				+ para.endPoint.latitude + "," + para.endPoint.longitude + "|name:" + para.endName
				+ "&mode=driving");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setPackage(BAIDU_MAP_PACKAGE);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
