/*
 * Handles the image verify-code dialog for a login: confirming stores the typed code on the
 * LoginActivity reached through the LoginVerifyCodeListener and retries the passport login, while
 * cancelling only hides the loading dialog.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.http.passport.VerifyCodeDialog;

class CaptchaCallback implements VerifyCodeDialog.VerifyCodeDialogListener {
    final LoginVerifyCodeListener verifyCallback;

    CaptchaCallback(LoginVerifyCodeListener verifyCallback) {
        this.verifyCallback = verifyCallback;
    }

    @Override
    public void onConfirm(String code) {
        // Set before the retry so the code is on the activity when loginWithPassport runs with the
        // saved username and password.
        verifyCallback.activity.verifyCode = code;
        verifyCallback.activity.loginWithPassport(verifyCallback.activity.username, verifyCallback.activity.password);
    }

    @Override
    public void onCancel() {
        if (verifyCallback.activity.mLoadDialog.isShowing()) {
            verifyCallback.activity.mLoadDialog.dismiss();
        }
    }
}
