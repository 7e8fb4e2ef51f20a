/*
 * Handles a broadcast by writing one debug log line and takes no further action on the context or
 * intent.
 */
package cn.albevex.hotfix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class RestartAppReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("RestartAppReceiver", "onReceive restart app");
    }
}
