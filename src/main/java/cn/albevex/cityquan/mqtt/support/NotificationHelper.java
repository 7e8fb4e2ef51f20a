/*
 * Posts and gates notifications for the MQTT receivers. notifyIfEnabled posts push notifications
 * when push messages are enabled; notifyOrAlert only plays a sound or vibration while the app is
 * in the foreground, and posts a notification in the background when new-message alerts are
 * enabled. showNotification builds an auto-cancelling notification whose tap broadcasts the given
 * intent, picks a channel from the sound and vibration settings on API 26 and later, and posts it
 * under notifyId.
 */
package cn.albevex.cityquan.mqtt.support;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.app.MyApplication;
import cn.albevex.cityquan.data.MsgSettings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationHelper {
    /**
     * 显示通知
     */
    public static void showNotification(Context context, int notifyId, String title, String content, Intent intent) {
        // notifyId doubles as the request code, so different ids give separate PendingIntents,
        // while a repeated id lets FLAG_UPDATE_CURRENT replace the extras of the earlier one.
        PendingIntent pi = PendingIntent.getBroadcast(context, notifyId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new NotificationCompat.Builder(context).setContentTitle(title).setContentText(
                content).setSmallIcon(R.mipmap.ic_launcher).setContentIntent(pi).setAutoCancel(true).build();
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 the channel's sound and vibration count, not the defaults below, and a
            // channel keeps them once made: each choice of the two settings has its own channel.
            boolean voice = MsgSettings.isMsgVoiceEnabled(context);
            boolean shake = MsgSettings.isMsgShakeEnabled(context);
            // Sound and vibration on gives 'push_vibrate', sound only 'push', vibration only
            // 'push_silent_vibrate', both off 'push_silent'.
            String channelId = "push" + (voice ? "" : "_silent") + (shake ? "_vibrate" : "");
            NotificationChannel channel = new NotificationChannel(channelId,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            if (!voice) {
                // A new channel has the default sound unless it is cleared here.
                channel.setSound(null, null);
            }
            channel.enableVibration(shake);
            manager.createNotificationChannel(channel);
            // recoverBuilder turns the compat notification back into a platform builder so the
            // channel id can be set on it.
            notification = Notification.Builder.recoverBuilder(context, notification).setChannelId(channelId).build();
        }
        // Below API 26 these flags add the system default sound and vibration.
        if (MsgSettings.isMsgVoiceEnabled(context)) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        if (MsgSettings.isMsgShakeEnabled(context)) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        manager.notify(notifyId, notification);
    }

    public static void notifyIfEnabled(Context context, int notifyId, String title, String content, Intent intent) {
        if (MsgSettings.isPushMsgEnabled(context)) {
            showNotification(context, notifyId, title, content, intent);
        }
    }

    public static void notifyOrAlert(Context context, int notifyId, String title, String content, Intent intent) {
        if (!MyApplication.isInBackground()) {
            playAlert(context);
        } else if (MsgSettings.isNewMsgEnabled(context)) {
            showNotification(context, notifyId, title, content, intent);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isNotificationEnabled(Context context) {
        // Stays true below API 19 and when any reflection step throws, so only a completed check
        // that does not return MODE_ALLOWED gives false.
        boolean checkOp = true;
        if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager appOps = (AppOpsManager) context
                    .getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClazz = null;
            try {
                appOpsClazz = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClazz.getMethod(
                        "checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                        String.class);
                Field opNoteField = appOpsClazz.getDeclaredField("OP_POST_NOTIFICATION");
                // OP_POST_NOTIFICATION is a static field, so the object passed to get is ignored.
                int value = (int) opNoteField.get(Integer.class);
                checkOp = ((int) checkOpNoThrowMethod.invoke(appOps,
                        value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return checkOp;
    }

    public static void playAlert(Context context) {
        if (MsgSettings.isMsgVoiceEnabled(context)) {
            try {
                Uri notification = RingtoneManager
                        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(context, notification);
                r.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (MsgSettings.isMsgShakeEnabled(context)) {
            Vibrator vibrator = (Vibrator) context
                    .getSystemService(context.VIBRATOR_SERVICE);
            // Starts at once, vibrates 200 ms, pauses 300 ms, vibrates 150 ms; repeat index -1
            // plays the pattern once.
            long[] pattern = {0, 200, 300, 150};
            vibrator.vibrate(pattern, -1);
        }
    }
}
