/*
 * Started service that turns two intent actions into MQTT registration through MqttRegistry.
 * startRegister sends "register", which registers again even when already registered. startActive
 * sends "active", which registers only if no registration exists yet. Nothing happens while a
 * registration is in progress, and the service offers no binding.
 */
package cn.albevex.cityquan.mqtt.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.albevex.cityquan.mqtt.MqttRegistry;

public class MqttRegisterService extends Service {

    public MqttRegisterService() {
    }

    public static void startRegister(Context context) {
        Intent intent = new Intent(context, MqttRegisterService.class);
        intent.setAction("register");
        context.startService(intent);
    }

    public static void startActive(Context context) {
        Intent intent = new Intent(context, MqttRegisterService.class);
        intent.setAction("active");
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("push", "MqttRegisterService onCreate");
    }

    @Override
    public void onDestroy() {
        Log.i("push", "MqttRegisterService onDestroy");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("push", "MqttRegisterService onStartCommand");
        // A null intent or one with no action is ignored.
        if (intent != null && intent.getAction() != null) {
            // Trace: while registering, no call is made. When not registered, either action
            // registers. When already registered, "active" only writes the log line below.
            if (!MqttRegistry.isRegistering() && (!MqttRegistry
                    .isRegistered() || intent.getAction().equals("register"))) {
                Log.i("push", "MqttRegisterService收到注册MQTT指令");
                MqttRegistry.register(this);
            } else if (intent.getAction().equals("active")){
                Log.i("push", "MqttRegisterService收到激活进程指令, do nothing!");
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
