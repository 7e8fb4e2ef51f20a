/*
 * Broadcast receiver that, on any intent it receives, logs the call and resets the shared static
 * WebCacheCleaner.cachedToken to null.
 */
package cn.albevex.cityquan.util.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ClearCodeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("ClearCodeReceiver", "onReceive: ");
        WebCacheCleaner.cachedToken = null;
    }

}
