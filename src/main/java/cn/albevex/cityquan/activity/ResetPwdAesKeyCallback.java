/*
 * AES key step of the password reset flow. Given a key and encoded parameters, it queues an
 * untagged passport request handled by EmailSendCallback, which receives the key and is typed for
 * a PassportUserInfoBean.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.passport.AesKeyBean;
import cn.albevex.cityquan.http.passport.AesKeyCallback;
import cn.albevex.cityquan.http.passport.PassportReqBean;
import cn.albevex.cityquan.http.passport.PassportRequest;
import cn.albevex.cityquan.http.passport.PassportUserInfoBean;
import cn.albevex.cityquan.util.RequestUtils;

class ResetPwdAesKeyCallback extends AesKeyCallback {

    final ResetPwdActivity activity;

    ResetPwdAesKeyCallback(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAesKeyLoadedWithParams(AesKeyBean data, String passportParams) {
        // Without a key or parameters no request is sent, so the load dialog is closed and the
        // send button enabled again here.
        if (data != null && passportParams != null) {
            String mUrl = RequestUtils.appendClientType("https://passport.app.example/appindex/index");
            // The callback is given data.getKey(), so the key fetched in this step travels with
            // the handler for this request's response.
            PassportRequest mPassportRequest = new PassportRequest<PassportReqBean>(mUrl,
                    passportParams, PassportReqBean.class, new EmailSendCallback(this, activity,
                    data.getKey(), PassportUserInfoBean.class));
            // A null tag queues the request without the activity's request tag.
            RequestManager.getInstance(activity)
                    .addToRequestQueue(mPassportRequest, null);
        } else {
            if (activity.mLoadDialog.isShowing()) {
                activity.mLoadDialog.dismiss();
            }
            activity.sendButton.setEnabled(true);
        }
    }
}
