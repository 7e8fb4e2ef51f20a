/*
 * Final step of the QQ login. A returned user record goes to the activity's syncPassportUser with
 * the QQ action tag. Errors close the loading dialog, and an unbound account opens the bind
 * screen.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.http.passport.ApiCallback;
import cn.albevex.cityquan.http.passport.PassportUserInfoBean;
import cn.albevex.cityquan.http.passport.Result;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.util.UserActionReporter;

import java.util.HashMap;
import java.util.Map;

class QqPassportUserCallback extends ApiCallback<PassportUserInfoBean> {
    final QqPassportKeyCallback parent;

    QqPassportUserCallback(QqPassportKeyCallback parent, Context context, String key, Class classOfT) {
        super(context, key, classOfT);
        this.parent = parent;
    }

    @Override
    public void onSuccess(String tag, PassportUserInfoBean response) {
        // A null record only shows a toast; nothing is synced.
        if (response == null) {
            ToastUtil.showToast("Passport 获取用户数据失败。");
        } else {
            parent.parent.activity.syncPassportUser(response, UserActionReporter.actionQqLogin);
        }
    }

    @Override
    public void onError(String tag, Result.ErrorMsg error) {
        // The base handling runs first, then the dialog closes whatever the error code is.
        super.onError(tag, error);
        if (parent.parent.activity.mLoadDialog.isShowing()) {
            parent.parent.activity.mLoadDialog.dismiss();
        }
        int errno = error.getErrno();
        // 未绑定
        if (-30 == errno) {
            Map params = new HashMap<>();
            params.put("openid", parent.parent.activity.accessToken);
            params.put("access_token", parent.parent.activity.secret);
            params.put("bb_type", "1");
            parent.parent.activity.gotoBindActivity(ApiUrls.qqRegisterUrl, params);
        }
    }

    @Override
    public void onNetworkError(int code, String error) {
        // Network failures close the dialog after the base handling and never try the bind path.
        super.onNetworkError(code, error);
        if (parent.parent.activity.mLoadDialog.isShowing()) {
            parent.parent.activity.mLoadDialog.dismiss();
        }
    }
}
