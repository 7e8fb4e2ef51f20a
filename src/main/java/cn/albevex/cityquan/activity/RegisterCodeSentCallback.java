/*
 * Result hook for sending a registration code. On non-null data it stores the phone number and
 * area code the code went to on the activity, shows a success toast and restarts the countdown.
 * Null data is ignored.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.http.passport.PassportManager;
import cn.albevex.cityquan.http.passport.RegisterCodeUpStreamBean;
import cn.albevex.cityquan.util.ToastUtil;

class RegisterCodeSentCallback implements PassportManager.RegisterCodeCallback {

    final RegisterActivity activity;

    RegisterCodeSentCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegisterCodeResult(RegisterCodeUpStreamBean data) {
        if (data != null) {
            activity.lastSentPhone = data
                    .getCellphone();
            activity.areaCode = data.getAreaCode();
            ToastUtil.showToast("验证码已发送成功");
            activity.resetCountdown();
        }
    }
}
