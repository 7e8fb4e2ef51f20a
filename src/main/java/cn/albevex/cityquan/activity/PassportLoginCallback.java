/*
 * Listener for the verification-code dialog in the password-change flow: confirming stores the
 * returned sign key on the activity and then sends the code, while cancelling closes the loading
 * dialog if it is showing.
 */
package cn.albevex.cityquan.activity;

class PassportLoginCallback
        implements cn.albevex.cityquan.http.passport.VerifyCodeDialog.VerifyCodeDialogListener {

    final ChangePasswordVerifyCallback activity;

    PassportLoginCallback(ChangePasswordVerifyCallback activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String signKey) {
        activity.activity.signKey = signKey;
        activity.activity.sendVerifyCode();
    }

    @Override
    public void onCancel() {
        if (this.activity.activity.mLoadDialog.isShowing()) {
            this.activity.activity.mLoadDialog.dismiss();
        }
    }
}
