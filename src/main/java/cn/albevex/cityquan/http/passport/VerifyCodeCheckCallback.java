/*
 * Second step of PassportManager.checkNeedVerifyCode. With the loaded key and the encrypted check
 * parameters, it posts the check to the index endpoint and leaves the reply to a
 * VerifyCodeRequestCallback, which reads type and verifyCallback from this object. When the key or
 * the parameters are missing, the VerifyCodeCallback gets null instead.
 */
package cn.albevex.cityquan.http.passport;

import android.app.Activity;

import cn.albevex.cityquan.app.MyApplication;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.util.RequestUtils;

final class VerifyCodeCheckCallback extends AesKeyCallback {
    final PassportManager.VerifyCodeCallback verifyCallback;
    final Activity activity;
    /**
     * This is the errno that caused the check, and it is copied into the returned bean's error
     * code.
     */
    final int type;
    final Object extra;

    VerifyCodeCheckCallback(PassportManager.VerifyCodeCallback callback, Activity context1, int type1 , Object tag) {
        super();
        this.verifyCallback = callback;
        this.activity = context1;
        this.type = type1;
        this.extra = tag;
    }

    @Override
    public void onAesKeyLoadedWithParams(AesKeyBean aesKey, String params) {
        if (aesKey != null && params != null) {
            String url = RequestUtils.appendClientType("https://account.example/appindex/index");
            PassportRequest<PassportReqBean> verifyCodeRequest =
                    new PassportRequest<PassportReqBean>(
                            url,
                            params,
                            PassportReqBean.class,
                            new VerifyCodeRequestCallback(this, activity, aesKey.getKey(), VerifyCodeBean.class)
                    );
            // The caller's tag, extra, goes to the queue with the request.
            RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(verifyCodeRequest, extra);
        } else if (this.verifyCallback != null) {
            this.verifyCallback.onVerifyCodeResult(null);
        }
    }

}
