/*
 * Second step of PassportManager.submitLoginOperation. Once the AES key is loaded and the
 * operation map is encrypted, it posts the encrypted parameters to the index endpoint with a
 * RegisterCodeRequestCallback. It keeps the activity, both callbacks, the username and the area
 * code because an error reply may need them to start a verify code check. If either the key or the
 * parameters are missing, the RegisterCodeCallback gets null at once.
 */
package cn.albevex.cityquan.http.passport;

import cn.albevex.cityquan.activity.BaseActivity;
import cn.albevex.cityquan.app.MyApplication;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.util.RequestUtils;

final class RegisterKeyCallback extends AesKeyCallback {
    final PassportManager.RegisterCodeCallback registerCallback;
    final BaseActivity activity;
    final String username;
    final String areaCode;
    final PassportManager.VerifyCodeCallback verifyCallback;
    final Object extra;

    RegisterKeyCallback(PassportManager.RegisterCodeCallback callback, BaseActivity context1, PassportManager.VerifyCodeCallback verifyCallback1, String s, String s1, Object tag) {
        super();
        this.registerCallback = callback;
        this.activity = context1;
        this.verifyCallback = verifyCallback1;
        // The username holds the cellphone number given to submitLoginOperation and is sent as the
        // username if a verify code check follows.
        this.username = s;
        this.areaCode = s1;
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
                            new RegisterCodeRequestCallback(this, activity, aesKey.getKey(), RegisterCodeUpStreamBean.class)
                    );
            // The caller's tag, extra, goes to the queue with the request.
            RequestManager.getInstance(MyApplication.getAppContext()).addToRequestQueue(verifyCodeRequest, extra);
        } else if (this.registerCallback != null) {
            this.registerCallback.onRegisterCodeResult(null);
        }

    }

}
