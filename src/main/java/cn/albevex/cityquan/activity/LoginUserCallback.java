/*
 * Finishes a login once the app's own user record comes back: it merges the passport profile (sex,
 * random flag, auth token) with the returned UserBean into a UserInfoBean, reports the login type,
 * and hands the user to LoginActivity. Password logins go to onLoginSuccess, while QQ, Weixin and
 * Sina logins go to handleLoginResult. Error 2100001 instead asks PassportManager whether a verify
 * code is needed.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.UserBean;
import cn.albevex.cityquan.bean.UserInfoBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.http.passport.PassportManager;
import cn.albevex.cityquan.http.passport.PassportUserInfoBean;
import cn.albevex.cityquan.util.UserActionReporter;

class LoginUserCallback extends HttpCallback<UserBean> {
    final LoginActivity activity;
    final PassportUserInfoBean passportUser;
    /**
     * Compared with equals against the UserActionReporter action constants, so it must not be
     * null; a value matching none of them leaves the user unhandled.
     */
    final String loginType;

    LoginUserCallback(LoginActivity activity, Context context, PassportUserInfoBean passportUser, String loginType) {
        super(context);
        this.activity = activity;
        this.passportUser = passportUser;
        this.loginType = loginType;
    }

    @Override
    public void onFinish() {
        // Guarded by isShowing because onSuccess also dismisses the same dialog.
        if (activity.mLoadDialog.isShowing()) {
            activity.mLoadDialog.dismiss();
        }
        super.onFinish();
    }

    @Override
    protected void onSuccess(String api, UserBean data) {
        if (activity.mLoadDialog.isShowing()) {
            activity.mLoadDialog.dismiss();
        }
        if (data != null) {
            UserInfoBean mUser = new UserInfoBean();
            mUser.setSex(passportUser.sex);
            mUser.setIs_rand(passportUser.is_rand);
            // The passport auth token becomes the stored hash, while the profile fields below all
            // come from the server's UserBean.
            mUser.setHash(passportUser.app_auth_token);
            mUser.setUid(data.getUser_id());
            mUser.setUsername(data.getUser_name());
            mUser.setEmail(data.getEmail());
            mUser.setIcon(data.getHead_image());
            mUser.setProvince(data.getReside_province());
            mUser.setCity(data.getReside_city());
            mUser.setDist(data.getReside_dist());
            mUser.setCommunity(data.getReside_community());
            mUser.setMama_birth(data.getMama_birth());
            mUser.setCredits(data.getCredits());
            mUser.setCellphone(data.getCellphone());
            // Each login type is reported once with its own action before the user is passed on; a
            // null data skips reporting and hand-off but still reaches super.onSuccess.
            if (loginType.equals(UserActionReporter.actionLogin)) {
                UserActionReporter.sendAction(activity, UserActionReporter.actionLogin);
                activity.onLoginSuccess(mUser);
            } else if (loginType.equals(UserActionReporter.actionQqLogin)) {
                UserActionReporter.sendAction(activity, UserActionReporter.actionQqLogin);
                activity.handleLoginResult(mUser, true);
            } else if (loginType.equals(UserActionReporter.actionWeixinLogin)) {
                UserActionReporter.sendAction(activity, UserActionReporter.actionWeixinLogin);
                activity.handleLoginResult(mUser, true);
            } else if (loginType.equals(UserActionReporter.actionSinaLogin)) {
                UserActionReporter.sendAction(activity, UserActionReporter.actionSinaLogin);
                activity.handleLoginResult(mUser, true);
            }
        }
        super.onSuccess(api, data);
    }

    @Override
    protected void onError(String api, Result.ErrorMsg error) {
        super.onError(api, error);
        // Reuses the saved username with an empty string as the second argument and the same error
        // code, tagged with the activity's request tag.
        if (error.getErrno() == 2100001) {
            PassportManager.checkNeedVerifyCode(activity, activity.passportCallback, activity.username, "", 2100001, activity.getRequestTag());
        }
    }

    @Override
    protected void onNetworkError(int errorCode, String errorMsg) {
        super.onNetworkError(errorCode, errorMsg);
    }
}
