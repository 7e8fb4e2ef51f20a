/*
 * Reports a reminder's on/off state back to page JavaScript and turns reminder times into
 * milliseconds. Each reply is JSON holding a code and a data part with the reminder id and its
 * switch state. It is passed as the argument to a named JavaScript function on the main thread.
 */
package cn.albevex.jssdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.albevex.httpext.test.util.ThreadUtils;
import cn.albevex.jssdk.bean.RemindBean;
import cn.albevex.jssdk.bean.RemindCallBean;
import cn.albevex.jssdk.bean.RemindingBean;
import cn.albevex.jssdk.preferences.Preferences;

import com.google.gson.Gson;

import java.util.Calendar;

public class RemindUtil {

    /**
     * Parses the request JSON only for the reminder id. The stored switch state is then read under
     * "remindId_" plus that id.
     */
    public static void getRemindind(Context context, String data, final String jsCallback, final WebView webView) {
        RemindingBean bean = new Gson().fromJson(data, RemindingBean.class);
        int switchState = Preferences.getInstance(context).getIntValue("remindId_" + bean.id);
        final boolean enabled = PermissionUtil.isNotificationEnabled(context);
        // With notifications off, the page is told the reminder is off, whatever state is stored.
        if (enabled == false) {
            switchState = 0;
        }
        getRemindind(bean.id, switchState, jsCallback, webView);
    }

    public static void getRemindind(String id, int switchState, final String jsCallback, final WebView webView) {
        getRemindind(id, switchState, jsCallback, 0, webView);
    }

    /**
     * code fills the reply's code field; the shorter overload passes 0.
     */
    public static void getRemindind(String id, int switchState, final String jsCallback, int code, final WebView webView) {
        RemindCallBean callBean = new RemindCallBean();

        RemindBean remindBean = new RemindBean();
        callBean.code = code;
        remindBean.id = id;
        remindBean.switchState = switchState;
        callBean.data = remindBean;
        Gson gson = new Gson();
        final String s = gson.toJson(callBean);
        // loadUrl is posted to the main thread, where WebView calls must run. Because s is JSON
        // text, the function receives it as an object literal.
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + jsCallback + "(" + s + ")");
            }
        });
    }

    /**
     * The callback gets an empty success reply before the settings screen opens, not after the
     * user returns.
     */
    public static void openNotification(Context context, String jsCallback, WebView webView) {
        SyncStateUtil.callData(webView, jsCallback);
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * Returns 0 for empty or unparsable input, otherwise the next moment at that hour and minute.
     * E.g. at 21:00, "8:30" gives today's 08:30; that has passed, so 86,400,000 ms are added for
     * tomorrow's 08:30.
     */
    public static long getTime(String time) {
        long time2 = 0L;
        if (!TextUtils.isEmpty(time)) {
            try {
                String[] split = time.split(":");
                int hour = Integer.parseInt(split[0]);
                int minutes = 0;
                if (split.length > 1 && !"00".equals(split[1]) && !"0".equals(split[1])) {
                    minutes = Integer.parseInt(split[1]);
                }

                Calendar mCalendar = Calendar.getInstance();
                long now = mCalendar.getTimeInMillis();
                mCalendar.set(Calendar.HOUR_OF_DAY, hour);
                mCalendar.set(Calendar.MINUTE, minutes);
                mCalendar.set(Calendar.SECOND, 0);
                time2 = mCalendar.getTimeInMillis();
                // the time has already passed today, use the same time tomorrow
                if (now > time2) {
                    time2 += 24 * 60 * 60 * 1000;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return time2;
    }
}
