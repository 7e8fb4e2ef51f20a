/*
 * Final registration callback. On a non-null UserBean, it builds a UserInfoBean from both that
 * response and the passport user captured at construction, logs a register_success event, and
 * hands the bean to onRegisterSuccess. The loading dialog is closed on success and again in
 * onFinish, each time only if it is still showing.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.UserBean;
import cn.albevex.cityquan.bean.UserInfoBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.http.passport.PassportUserInfoBean;

class RegisterUserCallback extends HttpCallback<UserBean> {

    final RegisterActivity activity;
    /**
     * Passport-side user that supplies the sex, is_rand and hash fields. The remaining fields come
     * from the server response.
     */
    final PassportUserInfoBean passportUser;

    RegisterUserCallback(RegisterActivity activity, Context context, PassportUserInfoBean passportUser) {
        super(context);
        this.activity = activity;
        this.passportUser = passportUser;
    }

    @Override
    public void onFinish() {
        if (activity.mLoadDialog.isShowing()) {
            activity.mLoadDialog.dismiss();
        }
        super.onFinish();
    }

    @Override
    protected void onSuccess(String laneTab, UserBean data) {
        if (activity.mLoadDialog.isShowing()) {
            activity.mLoadDialog.dismiss();
        }

        if (data != null) {
            UserInfoBean userInfoBean = new UserInfoBean();
            // The hash field receives the passport's app_auth_token. All other identity and
            // residence fields are copied from the UserBean response.
            userInfoBean.setSex(passportUser.sex);
            userInfoBean.setIs_rand(passportUser.is_rand);
            userInfoBean.setHash(passportUser.app_auth_token);
            userInfoBean.setUid(data.getUser_id());
            userInfoBean.setUsername(data.getUser_name());
            userInfoBean.setEmail(data.getEmail());
            userInfoBean.setIcon(data.getHead_image());
            userInfoBean.setProvince(data.getReside_province());
            userInfoBean.setCity(data.getReside_city());
            userInfoBean.setDist(data.getReside_dist());
            userInfoBean.setCommunity(data.getReside_community());
            userInfoBean.setMama_birth(data.getMama_birth());
            userInfoBean.setCredits(data.getCredits());
            userInfoBean.setCellphone(data.getCellphone());

            cn.albevex.cityquan.util.EventTracker.onEvent(activity, "register_success");

            activity.onRegisterSuccess(userInfoBean);
        }
        // The base onSuccess runs last, after onRegisterSuccess, and it also runs for a null
        // response.
        super.onSuccess(laneTab, data);
    }

    @Override
    protected void onError(String error_type, Result.ErrorMsg error_msg) {
        super.onError(error_type, error_msg);

    }

    @Override
    protected void onNetworkError(int type, String msg) {
        super.onNetworkError(type, msg);
    }
}
