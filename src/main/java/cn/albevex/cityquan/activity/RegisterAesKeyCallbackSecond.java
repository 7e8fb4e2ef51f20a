/*
 * Second AES key callback in registration. Given a key and parameters, it queues a passport
 * request checked by RegisterCodeCallback, which calls submitRegister on a non-null answer.
 * Without them it only closes the loading dialog.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.passport.AesKeyBean;
import cn.albevex.cityquan.http.passport.AesKeyCallback;
import cn.albevex.cityquan.http.passport.PassportReqBean;
import cn.albevex.cityquan.http.passport.PassportRequest;
import cn.albevex.cityquan.http.passport.RegisterCodeBean;
import cn.albevex.cityquan.util.RequestUtils;

class RegisterAesKeyCallbackSecond extends AesKeyCallback {

    final RegisterActivity activity;

    RegisterAesKeyCallbackSecond(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAesKeyLoadedWithParams(AesKeyBean data, String passportParams) {
        if (data != null && passportParams != null) {
            String mUrl = RequestUtils.appendClientType("https://passport.app.example/appindex/index");
            PassportRequest mPassportRequest = new PassportRequest<PassportReqBean>(mUrl,
                    passportParams, PassportReqBean.class, new RegisterCodeCallback(this,
                    activity, data.getKey(), RegisterCodeBean.class));
            // The request is grouped under the activity's request tag rather than left untagged as
            // the user-info request is.
            RequestManager.getInstance(activity)
                    .addToRequestQueue(mPassportRequest, activity.getRequestTag());
        } else {
            // No request was sent, so no callback would close the dialog. It is closed here when
            // still showing.
            if (activity.mLoadDialog.isShowing()) {
                activity.mLoadDialog.dismiss();
            }
        }
    }
}
