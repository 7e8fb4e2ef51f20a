/*
 * Acts on system broadcasts only when a network is available. The "alarmForLive" action forces an
 * MQTT re-registration. Any other action sends the "active" command and schedules the live alarm
 * again.
 */
package cn.albevex.cityquan.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.albevex.cityquan.mqtt.receiver.AlarmScheduler;
import cn.albevex.cityquan.mqtt.service.MqttRegisterService;
import cn.albevex.cityquan.util.NetworkInfoUtil;

public class SystemActionReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.i("push", "系统广播onReceive," + intent.toString());

    if (context == null || !NetworkInfoUtil.isNetworkAvailable(context)) {
      Log.i("push", "isNetworkAvailable: false");
      return;
    }

    if ("alarmForLive".equals(intent.getAction())) {
      MqttRegisterService.startRegister(context);
    } else {
      MqttRegisterService.startActive(context);
      AlarmScheduler.scheduleLiveAlarm(context);
    }
  }
}
