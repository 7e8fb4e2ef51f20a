/*
 * When its dialog is dismissed, by any route, asks RequestManager to cancel all requests held
 * under the tag given at construction.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.content.DialogInterface;

import cn.albevex.cityquan.http.RequestManager;

final class DismissCancelListener implements DialogInterface.OnDismissListener {
    final Context context;
    final String tag;

    DismissCancelListener(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        RequestManager.getInstance(context).cancelAll((Object) tag);
    }
}
