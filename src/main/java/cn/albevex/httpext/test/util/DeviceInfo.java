/*
 * Collects app and device facts for log records, caching each in a public static field on the
 * first successful lookup. A non-empty field, whether cached or set from outside, is returned
 * without querying the system. getSysInfo bundles resolution, model and system version into one
 * LogBean.SysInfo.
 */
package cn.albevex.httpext.test.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.albevex.httpext.log.bean.LogBean;

/**
 * 静态工具类
 */
public class DeviceInfo {

    /**
     * 版本号, 为空时内部判断, 能被外部修改
     */
    public static String appVersion;
    /**
     * 屏幕分辨率, 为空时内部判断, 能被外部修改
     */
    public static String resolution;
    /**
     * 设备信息, 为空时内部判断, 能被外部修改
     */
    public static String deviceModel;
    /**
     * 系统信息, 为空时内部判断, 能被外部修改
     */
    public static String systemVersion;

    /**
     * app版本号
     */
    public static String getAppVersion(Context context) {
        // A failed lookup returns an empty string and leaves appVersion unset, so the next call
        // retries; a null context is not checked first and ends in that same path.
        try {
            if (!TextUtils.isEmpty(appVersion)) {
                return appVersion;
            }
            PackageManager pm = context.getPackageManager();
            appVersion = pm.getPackageInfo(
                    context.getPackageName(), 0).versionName;
            return appVersion;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 获取屏幕分辨率
     *
     * @param context
     * @return
     */
    public static String getResolution(Context context) {

        // A null context returns whatever is cached, possibly null, without a lookup.
        try {
            if (context == null) {
                return resolution;
            }
            if (!TextUtils.isEmpty(resolution)) {
                return resolution;
            }
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Width, then height, in pixels; a 1080 by 2340 screen gives "1080*2340".
            resolution = dm.widthPixels + "*" + dm.heightPixels;
            return resolution;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resolution;
    }

    /**
     * 获取设备型号
     *
     * @param context
     * @return
     */
    public static String getDeviceModel(Context context) {
        // The context is only checked for null; Build.MODEL is read without it.
        try {
            if (context == null) {
                return deviceModel;
            }
            if (!TextUtils.isEmpty(deviceModel)) {
                return deviceModel;
            }
            deviceModel = Build.MODEL;
            return deviceModel;
        } catch (Exception e) {
        }
        return deviceModel;
    }

    /**
     * 获取系统版本号
     *
     * @param context
     * @return
     */
    public static String getSystemVersion(Context context) {
        try {
            if (context == null) {
                return systemVersion;
            }
            if (!TextUtils.isEmpty(systemVersion)) {
                return systemVersion;
            }
            systemVersion = Build.VERSION.RELEASE;
            return systemVersion;
        } catch (Exception e) {
        }
        return systemVersion;
    }

    /**
     * Returns null for a null context, so callers get no system info rather than an object full of
     * nulls.
     */
    public static LogBean.SysInfo getSysInfo(Context context) {
        LogBean.SysInfo info = null;
        if (context != null) {
            info = new LogBean.SysInfo();
            info.desolution = DeviceInfo.getResolution(context);
            info.product = DeviceInfo.getDeviceModel(context);
            info.system = DeviceInfo.getSystemVersion(context);
        }
        return info;
    }


}
