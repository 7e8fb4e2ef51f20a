/*
 * Shows a toast when the network type changes while the app is in the foreground. A connectivity
 * broadcast must pass a background check, a one-second throttle and a same-type check. Only then
 * is the new type compared with the last one to pick a message.
 */
package cn.albevex.cityquan.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.app.MyApplication;
import cn.albevex.cityquan.util.NetworkInfoUtil;
import cn.albevex.cityquan.util.NetworkInfoUtil.NetworkType;
import cn.albevex.cityquan.util.ToastUtil;

/**
 * 网络状态变化的监听
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    // 上次的网络状态
    private static NetworkInfoUtil.NetworkType lastNetworkType = null;
    // 上次通知的时间
    private static long lastNotifyTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case ConnectivityManager.CONNECTIVITY_ACTION:
                notifyNetworkChange(context);
                break;
            default:
                break;
        }
    }

    private void notifyNetworkChange(Context context) {
        // Returning here also leaves lastNetworkType unchanged. Back in the foreground, the next
        // broadcast is compared with the type seen before the app went to the background.
        if (MyApplication.isInBackground()) {
            return;
        }
        
        long now = System.currentTimeMillis();
        // The time is stored before the type check, so any broadcast within one second of the last
        // one that got this far is dropped. For example, broadcasts at 0 ms and 600 ms: the second
        // is ignored, while one at 1000 ms is processed.
        if (now < lastNotifyTime + 1000) {
            return;
        }
        lastNotifyTime = now;

        NetworkType networkType = NetworkInfoUtil.getNetworkType(context);
        if (networkType == lastNetworkType) {
            return;
        }

        switch (networkType) {
            case NONE:
                ToastUtil.showToastResource(R.string.network_not_available);
                break;

            case WIFI:
                ToastUtil.showToastResource(R.string.wifi_connected);
                break;

            case MOBILE:
                // Moving to mobile from the initial null state shows no toast.
                if (lastNetworkType == NetworkType.NONE) {
                    ToastUtil.showToastResource(R.string.network_not_wifi);
                } else if (lastNetworkType == NetworkType.WIFI) {
                    ToastUtil.showToastResource(R.string.network_changed_not_wifi);
                }
                break;

            default:
                break;

        }
        lastNetworkType = networkType;
    }

}
