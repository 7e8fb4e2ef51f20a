/*
 * Final step of the WeChat login. A returned user record goes to syncPassportUser with the WeChat
 * action tag. Errors and network failures only run the base handling and close the loading dialog.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.http.passport.ApiCallback;
import cn.albevex.cityquan.http.passport.PassportUserInfoBean;
import cn.albevex.cityquan.http.passport.Result;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.util.UserActionReporter;

class WechatPassportUserCallback extends ApiCallback<PassportUserInfoBean> {
    final WechatPassportKeyCallback parent;

    WechatPassportUserCallback(WechatPassportKeyCallback parent, Context context, String key, Class classOfT) {
        super(context, key, classOfT);
        this.parent = parent;
    }

    @Override
    public void onSuccess(String tag, PassportUserInfoBean response) {
        // A null record shows a toast and nothing is synced.
        if (response == null) {
            ToastUtil.showToast("Passport 获取用户数据失败。");
        } else {
            parent.parent.activity.syncPassportUser(response, UserActionReporter.actionWeixinLogin);
        }
    }

    @Override
    public void onError(String tag, Result.ErrorMsg error) {
        // Unlike the QQ and Weibo paths, no error code here opens the bind screen; the dialog is
        // simply closed.
        super.onError(tag, error);
        if (parent.parent.activity.mLoadDialog.isShowing()) {
            parent.parent.activity.mLoadDialog.dismiss();
        }
    }

    @Override
    public void onNetworkError(int code, String error) {
        super.onNetworkError(code, error);
        if (parent.parent.activity.mLoadDialog.isShowing()) {
            parent.parent.activity.mLoadDialog.dismiss();
        }
    }
}
