/*
 * Sends the logout request once PassportManager.logout has loaded an AES key. When both the key
 * and the encrypted parameters are present, it posts the logout operation to the index endpoint;
 * otherwise it does nothing.
 */
package cn.albevex.cityquan.http.passport;

import android.content.Context;

import java.util.Map;

import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.util.RequestUtils;

final class LogoutKeyCallback extends AesKeyCallback {
    final Map params;
    final Context context;

    LogoutKeyCallback(Map map, Context context1) {
        super();
        this.params = map;
        this.context = context1;
    }

    @Override
    public void onAesKeyLoadedWithParams(AesKeyBean aesKey, String params1) {
        // The request body is the map given at construction, encrypted with
        // PassportManager.aesKey, so the shared key must still be set when this runs.
        if (aesKey != null && params1 != null) {
            String url = RequestUtils.appendClientType("https://account.example/appindex/index");
            PassportRequest<PassportReqBean> logoutRequest =
                    new PassportRequest<PassportReqBean>(
                            url,
                            RequestUtils.encryptParams(params, PassportManager.aesKey.getKey()),
                            PassportReqBean.class,
                            new NoOpCallback(this, this.context, aesKey.getKey(), Object.class)
                    );
            RequestManager.getInstance(context).addToRequestQueue(logoutRequest, null);
        }
    }

}
