/*
 * Arms a repeating wake-up alarm that broadcasts action 'alarmForLive' to SystemActionReceiver
 * every 30 minutes.
 */
package cn.albevex.cityquan.mqtt.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.albevex.cityquan.receivers.SystemActionReceiver;

/**
 * 闹钟日程安排
 */
public class AlarmScheduler {
    public static void scheduleLiveAlarm(Context context) {
        Log.i("push","调用了alarmForLive");
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, SystemActionReceiver.class);
        intent.setAction("alarmForLive");
        // Request code 0 and an identical intent give the same PendingIntent on every call, so
        // setRepeating replaces the earlier alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // 30 × 60 × 1000 = 1,800,000 ms; the first alarm fires one interval from now, then once
        // per interval, waking the device.
        Long delayTime = (long) 30*60*1000;//分钟*秒*毫秒
        manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayTime, delayTime, pendingIntent);
    }
}
