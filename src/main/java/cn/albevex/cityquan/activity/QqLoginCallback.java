/*
 * Handles a successful QQ sign-in. It stores the returned openid and token on the login activity,
 * shows the loading dialog and starts the passport key request. The callback chain of that request
 * finishes the login.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.http.passport.PassportManager;
import cn.albevex.cityquan.util.TencentShareLogin;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginCallback implements TencentShareLogin.LoginCallback {
    final LoginActivity activity;

    QqLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(JSONObject values) {
        String openId = null;
        try {
            // A missing key only prints the exception, and the login still goes ahead. If openid
            // is missing, accessToken becomes null; if only access_token is missing, secret keeps
            // its old value.
            openId = values.getString("openid");
            activity.secret = values.getString("access_token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.accessToken = openId;
        // Login type 1 marks QQ; the WeChat path uses 2 and the Weibo path uses 3.
        activity.loginType = 1;
        activity.openId = "";
        if (!activity.mLoadDialog.isShowing()) {
            activity.mLoadDialog.show();
            activity.mLoadDialog.setMessage("登录中...");
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("openid", activity.accessToken);
        params.put("access_token", activity.secret);
        params.put("operation", "qqLogin");
        PassportManager.loadAesKeyAsync(activity, params, new QqPassportKeyCallback(this));
    }

}
