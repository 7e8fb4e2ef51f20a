/*
 * Bridges page requests to app and device features. JSON from the page is parsed with Gson into
 * AppInstallBean, whose packages and jsmethod fields name the target package and the JavaScript
 * callback. Results go back to the page by loading a javascript: URL on the WebView, posted so it
 * runs on the view's thread. Every JSON-driven method swallows parse and lookup failures, so bad
 * input produces no callback and no launch.
 */
package cn.albevex.jssdk.util;

import android.content.Context;
import android.os.Vibrator;
import android.webkit.WebView;

import cn.albevex.httpext.test.util.NetworkInfo2;
import cn.albevex.jssdk.bean.AppInstallBean;

import com.google.gson.Gson;

public class AppInstalledUtil {


    /**
     * 检查app是否已安装
     */
    public static void isInstalledApp(Context context, String data, final WebView webView) {

        // A null request does nothing, and the page gets no callback.
        if (data != null) {
            try {
                Gson gson = new Gson();
                final AppInstallBean result = gson.fromJson(data, AppInstallBean.class);
                if (result != null && result.packages != null) {
                    // Installed state is reported as a number: with jsmethod "onCheck" and the
                    // package present, the loaded script is javascript:onCheck(1), otherwise
                    // onCheck(0).
                    final boolean isInstall = ApplicationUtil.checkApkExist(context, result.packages);
                    if (result.jsmethod != null) {
                        final String js = result.jsmethod + "(" + (isInstall ? 1 : 0) + ")";
                        // loadUrl is posted to the WebView's thread rather than called here, since
                        // WebView methods must run on the thread that owns the view.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:" + js);
                            }
                        });
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * 跳转app
     *
     * @param context
     * @param data
     */
    public static void openinstalledApp(Context context, String data) {

        if (data != null) {
            try {
                Gson gson = new Gson();
                AppInstallBean result = gson.fromJson(data, AppInstallBean.class);
                // The launch happens only after checkApkExist confirms the package, and no result
                // is sent back to the page either way.
                if (result != null && !StringUtil.isNull(result.packages)) {
                    boolean isInstall = ApplicationUtil.checkApkExist(context, result.packages);
                    if (isInstall) {
                        ApplicationUtil.LaunchForPackage(context, result.packages);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 打开app
     *
     * @param packageName 包名
     */
    public static void openAppByPackage(Context context, String packageName) {

        // Same install check and launch as openinstalledApp, but the package name is passed in
        // directly instead of coming from a JSON request.
        try {
            if (!StringUtil.isNull(packageName)) {
                boolean isInstall = ApplicationUtil.checkApkExist(context, packageName);
                if (isInstall) {
                    ApplicationUtil.LaunchForPackage(context, packageName);
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * 震动
     *
     * @param context
     */
    public static void vibrate(Context context) {

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Android vibration pattern in milliseconds: wait 100, vibrate 400, pause 100, vibrate
        // 400, and a repeat index of -1 plays it once.
        long[] pattern = {100, 400, 100, 400};

        vibrator.vibrate(pattern, -1); // 不重复

    }

    /**
     * 获取当前网络状态
     */
    public static void networkStatus(Context context, String data, final WebView webView) {

        if (data != null) {
            try {
                Gson gson = new Gson();
                AppInstallBean result = gson.fromJson(data, AppInstallBean.class);
                // Only jsmethod is needed here, and packages is ignored.
                if (result != null && !StringUtil.isNull(result.jsmethod)) {
                    String networkType = NetworkInfo2.getNetworkType(context);
                    // The network type is wrapped in single quotes so the page receives it as a
                    // string, e.g. cb('T') for callback cb and type T.
                    final String js = result.jsmethod + "('" + networkType + "')";
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:" + js);
                        }
                    });
                }
            } catch (Exception e) {
                // Unlike the other methods, failures are logged here, but still no callback
                // reaches the page.
                e.printStackTrace();
            }
        }
    }


}
