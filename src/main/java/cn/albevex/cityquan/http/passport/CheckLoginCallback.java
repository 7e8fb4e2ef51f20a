/*
 * Once an AES key and encoded params are ready, posts a login-status check and hands the reply to
 * a LoginStatusCallback that can log the session out.
 */
package cn.albevex.cityquan.http.passport;

import android.content.Context;

import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.passport.bean.CheckLoginStatusBean;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.util.RequestUtils;

/** 检查登录状态
 */
final class CheckLoginCallback extends AesKeyCallback {
    final UserSession view;
    final Context context;

    CheckLoginCallback(Context context, UserSession view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onAesKeyLoadedWithParams(AesKeyBean bean, String params) {
        // Either value missing means no request is sent and nothing is reported.
        if(bean == null || params == null){
            return;
        }
        String url = "https://passport.parenting.example/appindex/index";
        // The client-type parameter is appended before the URL goes to PassportRequest.
        url = RequestUtils.appendClientType(url);
        // The AES key is passed as the callback's tag, and this object as owner so the reply can
        // reach the session.
        PassportRequest request = new PassportRequest<>(url, params, PassportReqBean.class, new LoginStatusCallback(this, context, bean.getKey(), CheckLoginStatusBean.class));
        RequestManager.getInstance(context.getApplicationContext()).addToRequestQueue(request, null);
    }
}
