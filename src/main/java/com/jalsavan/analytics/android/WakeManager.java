/*
 * Wakes external monitor components. It finds services that answer a monitor action, turns each
 * match into an explicit intent tagged with the caller's package, and starts them. It can also
 * register one shared receiver for the wake action. All state lives in static fields, so every
 * WakeManager, including the one from getInstance, sees the same flag, receiver and random id.
 * getRandomId returns null until generateId has run.
 */
package com.jalsavan.analytics.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class WakeManager {
    private static final String TAG = WakeManager.class.getSimpleName();
    private static WakeReceiver wakeReceiver;
    /**
     * Static, so setState and getState through any instance read and write this one flag.
     */
    private static boolean state = false;
    private static String randomId;

    /**
     * Package-private, so code outside the package obtains the shared instance through
     * getInstance.
     */
    WakeManager(){

    }
    public static WakeManager getInstance(){
        return WakeManagerHolder.instance;
    }

    public void setState(boolean state){
        this.state = state;
    }

    public boolean getState(){
        AnalyticsLog.log(TAG, "getState = "+state);
        return this.state;
    }

    public void generateId(){
        SecureRandom random = new SecureRandom();
        // 64 random bits give a non-negative value below 2^64, printed as lowercase hex without
        // leading zeros. The id therefore has at most 16 characters; a value of 255 would print as
        // ff.
        randomId = new BigInteger(64, random).toString(16);
    }

    public String getRandomId(){
        return randomId;
    }

    public void startMonitor(Context context, String packageName){
        AnalyticsLog.log(TAG, "startMonitor");
        ArrayList<Intent> intents = getExplicitIntents(context);
        for (Intent intent : intents){
            intent.putExtra("HMT_SOURCE", packageName);
            intent.putExtra("HMT_ACTION", "com.jalsavan.analytics.WAKE_IDMAPPING");
            // From API level 26 the foreground start call is used; earlier levels use plain
            // startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else{
                context.startService(intent);
            }
        }
    }

    public void registerWakeReceiver(Context context){
        AnalyticsLog.log(TAG, "registerWakeReceiver");
        // One receiver object is created and reused, so repeated registrations pass the same
        // instance.
        if (wakeReceiver == null){
            wakeReceiver = new WakeReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jalsavan.analytics.WAKE_IDMAPPING");
        context.registerReceiver(wakeReceiver, intentFilter);
    }

    public void unregisterWakeReceiver(Context context){
        AnalyticsLog.log(TAG, "unRegisterWakeReceiver");
        // The reference is never cleared, so this check only skips unregistering before the very
        // first registration.
        if (wakeReceiver != null){
            context.unregisterReceiver(wakeReceiver);
        }
    }

    //get explicit intent for monitor service
    public ArrayList<Intent> getExplicitIntents(Context context) {
        AnalyticsLog.log(TAG, "getExplicitIntent");
        String INTENT_ACTION = "cn.com.iresearch.phonemonitor.library.action.MonitorService";
        Intent mIntent = new Intent();
        mIntent.setAction(INTENT_ACTION);
        mIntent.addCategory(Intent.CATEGORY_DEFAULT);
        ArrayList<Intent> list = new ArrayList<Intent>();
        PackageManager pm = context.getPackageManager();
        // Returns an empty list when the package manager is unavailable or no installed service
        // matches the action and default category.
        if (pm != null) {
            List<ResolveInfo> resolveInfos = pm.queryIntentServices(mIntent, 0);
            if (resolveInfos != null) {
                for (ResolveInfo reInfo : resolveInfos) {
                    String pkgName = reInfo.serviceInfo.packageName;
                    String className = reInfo.serviceInfo.name;
                    ComponentName componentName = new ComponentName(pkgName,
                            className);
                    // Copying the template keeps the action and category, and setting the
                    // component makes the intent explicit for startService.
                    Intent explicitIntent = new Intent(mIntent);
                    explicitIntent.setComponent(componentName);
                    list.add(explicitIntent);
                }
            }
        }
        return list;
    }

    public List<ResolveInfo> searchMonitors(Context context){
        AnalyticsLog.log(TAG, "searchMonitor");
        String INTENT_ACTION = "cn.com.iresearch.phonemonitor.library.action.WAKE_UP";
        Intent mIntent = new Intent();
        mIntent.setAction(INTENT_ACTION);
        mIntent.addCategory(Intent.CATEGORY_DEFAULT);
        PackageManager pm = context.getPackageManager();
        // MATCH_ALL asks the package manager not to filter out any matching receivers.
        List<ResolveInfo> list = pm.queryBroadcastReceivers(mIntent, PackageManager.MATCH_ALL);
        AnalyticsLog.log(TAG, "searchMonitor list = "+(list == null? 0 : list.size()));
        // Never returns null, so callers can iterate the result directly.
        return list == null? new ArrayList<ResolveInfo>() : list;
    }
}
