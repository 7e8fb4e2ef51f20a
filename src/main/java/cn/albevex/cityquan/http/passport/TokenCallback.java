/*
 * Second step of the login-code flow: with the AES key and the encrypted getToken body ready, it
 * posts a PassportReqBean request. TokenRequestListener reads the decrypted reply as a CodeBean.
 */
package cn.albevex.cityquan.http.passport;

import android.content.Context;

import cn.albevex.cityquan.http.passport.bean.CodeBean;
import cn.albevex.cityquan.util.RequestUtils;
import cn.albevex.cityquan.http.RequestManager;

final class TokenCallback extends AesKeyCallback {
    final Context context;
    final PassportSession.ReqFinishListener listener;
    final Object tag;
    
    TokenCallback(Context context, PassportSession.ReqFinishListener listener, Object tag) {
        super();
        this.context = context;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void onAesKeyLoadedWithParams(AesKeyBean aesKeyBean, String encryptedRequestData) {
        // If either is null, nothing is sent and the ReqFinishListener is never called.
        if (aesKeyBean != null && encryptedRequestData != null) {
            String url = RequestUtils.appendClientType("https://passport.portal.example/appindex/index");
            PassportRequest tokenRequest = new PassportRequest(url, encryptedRequestData, PassportReqBean.class, new TokenRequestListener(this, this.context, aesKeyBean.getKey(), CodeBean.class));
            RequestManager.getInstance(this.context).addToRequestQueue(tokenRequest, this.tag);
        }
    }
}
