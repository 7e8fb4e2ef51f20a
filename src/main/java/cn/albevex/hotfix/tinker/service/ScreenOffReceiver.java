/*
 * Waits for a screen-off broadcast, then unregisters itself before calling its listener. Because
 * of that order, the listener runs at most once per registration.
 */
package cn.albevex.hotfix.tinker.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.lib.util.TinkerLog;

class ScreenOffReceiver extends BroadcastReceiver {

    final SampleResultService.PatchCallbacks owner;

    final SampleResultService.PatchCallbacks.ScreenOffListener callback;

    ScreenOffReceiver(SampleResultService.PatchCallbacks owner, SampleResultService.PatchCallbacks.ScreenOffListener callback) {
        this.owner = owner;
        this.callback = callback;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent becomes an empty action, which matches nothing and is only logged.
        final String action = intent == null ? "" : intent.getAction();
        TinkerLog.i("Tinker.SampleResultService", "ScreenReceiver action [%s] ", action);
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            context.unregisterReceiver(this);
            // A null listener is allowed; the receiver is still unregistered.
            if (callback != null) {
                callback.onScreenOff();
            }
        }
    }
}
