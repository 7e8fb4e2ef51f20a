/*
 * Handles the result of a request to send a verification code on the password-change screen.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.http.passport.PassportManager;
import cn.albevex.cityquan.http.passport.RegisterCodeUpStreamBean;
import cn.albevex.cityquan.util.ToastUtil;

class PasswordCodeCallback implements PassportManager.RegisterCodeCallback {

    final ChangePasswordActivity activity;

    PasswordCodeCallback(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegisterCodeResult(RegisterCodeUpStreamBean registerCodeUpStreamBean) {
        // A null bean means no code was sent, so the button is not re-enabled and no countdown
        // starts.
        if (registerCodeUpStreamBean != null) {
            activity.getCodeButton.setEnabled(true);
            ToastUtil.showToast("验证码已发送成功");
            activity.resetCountdown();
        }
    }
}
