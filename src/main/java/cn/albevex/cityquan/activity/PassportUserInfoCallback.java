/*
 * Handles the passport login reply decoded with the AES key from LoginAesKeyCallback. User data is
 * synced into LoginActivity as a password login. Errors clear the stored verify code and Geetest
 * bean, close the loading dialog and pass the error on together with the typed input.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.http.passport.ApiCallback;
import cn.albevex.cityquan.http.passport.PassportUserInfoBean;
import cn.albevex.cityquan.http.passport.Result;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.util.UserActionReporter;

class PassportUserInfoCallback extends ApiCallback<PassportUserInfoBean> {
    final LoginAesKeyCallback outer;

    PassportUserInfoCallback(LoginAesKeyCallback outer, Context context, String decodeKey, Class classType) {
        super(context, decodeKey, classType);
        this.outer = outer;
    }

    @Override
    public void onSuccess(String api, PassportUserInfoBean data) {
        // A null decoded body only shows a toast; this override never calls super.onSuccess.
        if (data == null) {
            ToastUtil.showToast("Passport 获取用户数据失败。");
        } else {
            outer.activity.syncPassportUser(data, UserActionReporter.actionLogin);
        }
    }

    @Override
    public void onError(String api, Result.ErrorMsg error) {
        super.onError(api, error);
        // Cleared before handlePassportError so any retry it starts begins without the earlier
        // code or Geetest result.
        outer.activity.verifyCode = null;
        outer.activity.geetestBean = null;
        if (outer.activity.mLoadDialog.isShowing()) {
            outer.activity.mLoadDialog.dismiss();
        }
        outer.activity.handlePassportError(error, outer.inputValue);
    }

    @Override
    public void onNetworkError(int errorCode, String errorMsg) {
        // Network failures only close the dialog; the verify code and Geetest bean are kept.
        super.onNetworkError(errorCode, errorMsg);
        if (outer.activity.mLoadDialog.isShowing()) {
            outer.activity.mLoadDialog.dismiss();
        }
    }
}
