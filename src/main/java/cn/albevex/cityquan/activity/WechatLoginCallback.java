/*
 * Handles a WeChat authorization result. It reads openid and unionid from the returned JSON and
 * stores them on the login activity. It then shows the loading dialog and starts the passport key
 * request for a WeChat login.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.http.passport.PassportManager;
import cn.albevex.cityquan.util.WeChatShare;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONObject;

class WechatLoginCallback implements WeChatShare.ResultCallback {
    final LoginActivity activity;

    WechatLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String json, String accessToken) {
        // Parse errors are swallowed. sessionKey and uid then keep their earlier values, and the
        // request is still sent with them.
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            activity.sessionKey = jsonObject.optString("openid");
            activity.uid = jsonObject.optString("unionid");
        } catch (Exception e) {
        }

        activity.loginType = 2;
        // Login type 2 marks WeChat. openId takes the unionid here, while the QQ and Weibo paths
        // set it to an empty string.
        activity.openId = activity.uid;
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("openid", activity.sessionKey);
        params.put("union_id", activity.uid);
        params.put("access_token", accessToken);
        params.put("operation", "wechatLogin");
        params.put("app_id", WeChatShare.appId);

        if (!activity.mLoadDialog.isShowing()) {
            activity.mLoadDialog.show();
            activity.mLoadDialog.setMessage("登录中...");
        }
        // 请求key
        PassportManager.loadAesKeyAsync(activity, params, new WechatPassportKeyCallback(this));
    }

}
