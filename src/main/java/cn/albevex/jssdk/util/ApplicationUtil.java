/*
 * Provides device and installed-app lookups. getInstance wraps the application context in a new
 * object on every call for getIMEI. checkApkExist and LaunchForPackage are static and work through
 * the caller's PackageManager.
 */
package cn.albevex.jssdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * 应用与设备信息: the device's IMEI, and other apps installed on it.
 */
public class ApplicationUtil {

    private Context mContext;

    private ApplicationUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Nothing is cached; each call allocates a new wrapper that holds only the application
     * context.
     */
    public static ApplicationUtil getInstance(Context context) {
        return new ApplicationUtil(context);
    }

    /**
     * 设备IMEI, "" when the system does not give it to the app.
     */
    public String getIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * 检查包名对应的app是否已安装
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (StringUtil.isNull(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开包名对应的app
     */
    public static void LaunchForPackage(Context context, String packageName) {
        // getLaunchIntentForPackage returns null for a package that is not installed or has no
        // launcher activity, and then nothing starts. FLAG_ACTIVITY_NEW_TASK lets a non-Activity
        // context start it.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
