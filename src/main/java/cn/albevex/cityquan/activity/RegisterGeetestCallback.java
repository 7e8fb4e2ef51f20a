/*
 * Listener for the text verification dialog. Confirm stores the entered result code in the
 * activity's countryCodeName and sends the verify code again. Cancel only closes the loading
 * dialog.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.http.passport.VerifyCodeDialog;

class RegisterGeetestCallback implements VerifyCodeDialog.VerifyCodeDialogListener {

    final RegisterVerifyCodeCallback owner;

    RegisterGeetestCallback(RegisterVerifyCodeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(String resultCode) {
        owner.activity.countryCodeName = resultCode;
        owner.activity.sendVerifyCode();
    }

    @Override
    public void onCancel() {
        if (owner.activity.mLoadDialog.isShowing()) {
            owner.activity.mLoadDialog.dismiss();
        }
    }
}
