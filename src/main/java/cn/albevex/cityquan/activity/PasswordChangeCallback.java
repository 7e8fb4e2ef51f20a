/*
 * Handles the response to the password-change request sent by ChangePasswordKeyCallback and
 * reaches the activity through that owner. Each outcome first closes the loading dialog if it is
 * showing. A success with a non-null body shows a toast and finishes the activity, and a server
 * error shows the server's message.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.http.passport.ApiCallback;
import cn.albevex.cityquan.http.passport.PassportUserInfoBean;
import cn.albevex.cityquan.http.passport.Result;
import cn.albevex.cityquan.util.ToastUtil;

class PasswordChangeCallback extends ApiCallback<PassportUserInfoBean> {
    final ChangePasswordKeyCallback owner;

    PasswordChangeCallback(ChangePasswordKeyCallback owner1, Context context, String key, Class<PassportUserInfoBean> type) {
        super(context, key, type);
        owner = owner1;
    }

    @Override
    public void onSuccess(String requestTag, PassportUserInfoBean response) {
        if (this.owner.activity.mLoadDialog.isShowing()) {
            this.owner.activity.mLoadDialog.dismiss();
        }
        // A null body on success only closes the dialog, and the screen stays open.
        if (response != null) {
            ToastUtil.showToast("密码修改成功");
            this.owner.activity.finish();
        }
    }

    @Override
    public void onNetworkError(int code, String msg) {
        // The base handling runs first and then the dialog is closed; no extra message is shown
        // here.
        super.onNetworkError(code, msg);
        if (this.owner.activity.mLoadDialog.isShowing()) {
            this.owner.activity.mLoadDialog.dismiss();
        }
    }

    @Override
    public void onError(String requestTag, Result.ErrorMsg errorMsg) {
        super.onError(requestTag, errorMsg);
        if (this.owner.activity.mLoadDialog.isShowing()) {
            this.owner.activity.mLoadDialog.dismiss();
        }
        ToastUtil.showToast(errorMsg.getMsg());
    }
}
