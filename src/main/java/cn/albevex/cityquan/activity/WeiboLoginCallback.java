/*
 * Handles a successful Weibo sign-in. It shows the loading dialog, stores the uid and token from
 * the access token on the login activity, and starts the passport key request for a Weibo login.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.http.passport.PassportManager;
import cn.albevex.cityquan.util.WeiboLoginHelper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.util.HashMap;
import java.util.Map;

class WeiboLoginCallback implements WeiboLoginHelper.OnWeiboLoginListener {
    final LoginActivity activity;

    WeiboLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(Oauth2AccessToken mAccessToken) {
        if (!activity.mLoadDialog.isShowing()) {
            activity.mLoadDialog.show();
            activity.mLoadDialog.setMessage("登录中...");
        }
        // refreshToken holds the Weibo uid and authCode holds the token. Both are sent below as
        // openid and access_token, and they are reused if the account turns out to be unbound.
        activity.refreshToken = mAccessToken.getUid();
        activity.authCode = mAccessToken.getToken();
        // Login type 3 marks Weibo, and openId is cleared as on the QQ path.
        activity.loginType = 3;
        activity.openId = "";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("openid", activity.refreshToken);
        params.put("access_token", activity.authCode);
        params.put("operation", "weiboLogin");
        PassportManager.loadAesKeyAsync(activity, params, new WeiboPassportKeyCallback(this));
    }

}
