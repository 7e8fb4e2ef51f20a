/*
 * Ties a broadcast receiver's registration to a dialog, unregistering the receiver from the
 * activity when the dialog is dismissed. Android throws IllegalArgumentException for a receiver
 * that is not registered, so it must be registered once before the dismiss.
 */
package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;

final class UnregisterOnDismissListener implements DialogInterface.OnDismissListener
{
    final Activity activity;
    final BroadcastReceiver receiver;

    UnregisterOnDismissListener(Activity paramActivity, BroadcastReceiver paramBroadcastReceiver)
    {
        this.activity = paramActivity;
        this.receiver = paramBroadcastReceiver;
    }

    @Override
    public void onDismiss(DialogInterface paramDialogInterface)
    {
        this.activity.unregisterReceiver(this.receiver);
    }
}
