/*
 * Receives the AES key and the prepared request body for a password change. It sends that body to
 * the passport index endpoint, with the client type appended, and passes the key to a
 * PasswordChangeCallback that handles the response.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.passport.AesKeyBean;
import cn.albevex.cityquan.http.passport.AesKeyCallback;
import cn.albevex.cityquan.http.passport.PassportReqBean;
import cn.albevex.cityquan.http.passport.PassportRequest;
import cn.albevex.cityquan.http.passport.PassportUserInfoBean;
import cn.albevex.cityquan.util.RequestUtils;

class ChangePasswordKeyCallback extends AesKeyCallback {

    final ChangePasswordActivity activity;

    ChangePasswordKeyCallback(ChangePasswordActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onAesKeyLoadedWithParams(AesKeyBean keyBean, String units) {
        // Nothing can be sent without both a key and a body, so the loading dialog is closed here,
        // because no response callback will ever close it.
        if (keyBean == null || units == null) {
            if (activity.mLoadDialog.isShowing()) {
                activity.mLoadDialog.dismiss();
            }
            return;
        }

        String url = "https://passport.example/appindex/index";
        url = RequestUtils.appendClientType(url);
        PassportRequest<PassportUserInfoBean> request =
                new PassportRequest(url, units, PassportReqBean.class,
                        new PasswordChangeCallback(this, this.activity,
                                keyBean.getKey(), PassportUserInfoBean.class));
        // The request is queued with a null tag, and the key travels only with the response
        // callback.
        RequestManager.getInstance(this.activity).addToRequestQueue(request, null);
    }
}
