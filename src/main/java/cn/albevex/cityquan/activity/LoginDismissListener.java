/*
 * Dismiss listener held by the login activity. Its callback is empty, so dismissing the dialog
 * triggers no action.
 */
package cn.albevex.cityquan.activity;

import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnDismissListener {
    final LoginActivity activity;

    LoginDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
