/*
 * Stops a watch by unregistering the stored broadcast receiver from the stored context, and does
 * nothing while no receiver is set.
 */
package com.jalsavan.analytics.util;

import android.content.Context;

import com.jalsavan.analytics.android.AnalyticsLog;

public class WatchManager {

    static final String TAG = WatchManager.class.getSimpleName();

    Monitor monitor;

    private WatchReceiver mReceiver;

    private Context mContext;

    //停止观察
    public void stopWatch() {
        AnalyticsLog.log(TAG, "stopWatch");
        if (null != mReceiver) {
            mContext.unregisterReceiver(mReceiver);
        }
    }
}
