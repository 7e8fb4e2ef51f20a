/*
 * Passport user-info callback for registration, built by RegisterAesKeyCallback with the AES key.
 * Non-null data shows a success toast and passes the passport user to onPassportLogin. Each error
 * path runs the base handler and then closes the loading dialog.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.http.passport.ApiCallback;
import cn.albevex.cityquan.http.passport.PassportUserInfoBean;
import cn.albevex.cityquan.http.passport.Result;
import cn.albevex.cityquan.util.ToastUtil;

class RegisterUserInfoCallback extends
        ApiCallback<PassportUserInfoBean> {

    final RegisterAesKeyCallback owner;

    RegisterUserInfoCallback(RegisterAesKeyCallback owner, Context context, String key, Class<PassportUserInfoBean> clazz) {
        super(context, key, clazz);
        this.owner = owner;
    }

    @Override
    public void onSuccess(String laneTab, PassportUserInfoBean data) {
        // A null response does nothing here, so the loading dialog is not closed on this path.
        if (data != null) {
            ToastUtil.showToast("注册成功");
            owner.activity.onPassportLogin(data);
        }
    }

    @Override
    public void onNetworkError(int type, String msg) {
        super.onNetworkError(type, msg);
        if (owner.activity.mLoadDialog.isShowing()) {
            owner.activity.mLoadDialog.dismiss();
        }
    }

    @Override
    public void onError(String errorType, Result.ErrorMsg msg) {
        super.onError(errorType, msg);
        if (owner.activity.mLoadDialog.isShowing()) {
            owner.activity.mLoadDialog.dismiss();
        }
    }
}
