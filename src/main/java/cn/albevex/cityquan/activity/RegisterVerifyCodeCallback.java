/*
 * Decides which verification a code request needs. Nothing happens unless needVerify equals
 * "true", ignoring case. Verify type "1" then opens the text code dialog, and type "2" calls the
 * activity's showGeetestDialog.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.http.passport.PassportManager;
import cn.albevex.cityquan.http.passport.VerifyCodeBean;
import cn.albevex.cityquan.http.passport.VerifyCodeDialog;

class RegisterVerifyCodeCallback implements
        PassportManager.VerifyCodeCallback {

    final RegisterActivity activity;

    RegisterVerifyCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerifyCodeResult(VerifyCodeBean data) {
        // VERIFY_TYPE 1:文字验证码 2:极验证
        if (data != null && "true".equalsIgnoreCase(data.getNeedVerify())) {
            // Any other verify type is ignored. The text dialog receives this callback and a
            // RegisterGeetestCallback to handle confirm and cancel.
            if ("1".equals(data.getVerifyType())) {
                new VerifyCodeDialog(activity,
                        this, new RegisterGeetestCallback(this),
                        activity.phone, activity.areaCode, data);
            } else if ("2".equals(data.getVerifyType())) {
                activity.showGeetestDialog(data);
            }
        }
    }
}
