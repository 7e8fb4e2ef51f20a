/*
 * Second step of the Weibo login. After the passport key and the encoded parameters load, the
 * encoded payload is queued as a request to the passport endpoint. The key goes to
 * WeiboPassportUserCallback for the reply.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.passport.AesKeyBean;
import cn.albevex.cityquan.http.passport.AesKeyCallback;
import cn.albevex.cityquan.http.passport.PassportReqBean;
import cn.albevex.cityquan.http.passport.PassportRequest;
import cn.albevex.cityquan.http.passport.PassportUserInfoBean;
import cn.albevex.cityquan.util.RequestUtils;

class WeiboPassportKeyCallback extends AesKeyCallback {
    final WeiboLoginCallback parent;

    WeiboPassportKeyCallback(WeiboLoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onAesKeyLoadedWithParams(AesKeyBean key, String encode) {
        // A null key or payload ends the flow at this point. The loading dialog is closed and
        // nothing else happens in this method.
        if (key == null || encode == null) {
            if (parent.activity.mLoadDialog.isShowing()) {
                parent.activity.mLoadDialog.dismiss();
            }
            return;
        }
        // This key and the bean class are given to the user callback, which receives the response
        // and builds the user record.
        String secret = key.getKey();
        String api = RequestUtils
                .appendClientType("https://passport.app.example/appindex/index");
        PassportRequest request = new PassportRequest<PassportReqBean>(api, encode,
                PassportReqBean.class, new WeiboPassportUserCallback(this, parent.activity, secret,
                PassportUserInfoBean.class));

        RequestManager.getInstance(parent.activity).addToRequestQueue(request,
                parent.activity.getRequestTag());
    }
}
