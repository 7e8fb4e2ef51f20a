/*
 * Chooses which challenge a login needs from the passport verify-code reply: type 1 opens an image
 * code dialog whose confirm retries the login, and type 2 shows the Geetest dialog.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.http.passport.PassportManager;
import cn.albevex.cityquan.http.passport.VerifyCodeBean;
import cn.albevex.cityquan.http.passport.VerifyCodeDialog;

class LoginVerifyCodeListener implements PassportManager.VerifyCodeCallback {
    final LoginActivity activity;

    LoginVerifyCodeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerifyCodeResult(VerifyCodeBean data) {
        // Nothing happens when data is null, when needVerify is not "true" in any letter case, or
        // when the type is neither "1" nor "2".
        if (data != null && "true".equalsIgnoreCase(data.getNeedVerify())) {
            if ("1".equals(data.getVerifyType())) {
                new VerifyCodeDialog(activity, this, new CaptchaCallback(this), activity.username, "", data);
            } else if ("2".equals(data.getVerifyType())) {
                activity.showGeetestDialog(data);
            }
        }
    }
}
