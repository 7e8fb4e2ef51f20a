/*
 * Receives a UserInfoBean for LoginActivity and passes it to handleLoginResult with true, closing
 * the loading dialog when the request finishes.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.UserInfoBean;
import cn.albevex.cityquan.http.HttpCallback;

class LoginUserInfoCallback extends HttpCallback<UserInfoBean> {
    final LoginActivity activity;

    LoginUserInfoCallback(LoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Checked with isShowing first so a dialog already closed elsewhere is left alone.
        if (activity.mLoadDialog.isShowing()) {
            activity.mLoadDialog.dismiss();
        }
        super.onFinish();
    }

    @Override
    protected void onSuccess(String api, UserInfoBean data) {
        activity.handleLoginResult(data, true);
        super.onSuccess(api, data);
    }
}
