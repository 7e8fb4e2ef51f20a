/*
 * Handles the token-exchange response in the WeChat login chain. It closes the progress dialog and
 * copies access_token, expires_in, refresh_token, openid and scope from the JSON into
 * WeChatShare's static fields. When both the token and the openid are non-empty, it saves them to
 * OAuthInfo and calls WeChatShare.requestUserInfo for the next step. onFinish closes the dialog
 * again, so it is dismissed whichever way the request ends.
 */
package cn.albevex.cityquan.util;

import android.content.Context;

import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.prefs.OAuthInfo;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

final class WeixinAccessTokenCallback extends HttpCallback<String> {

    WeixinAccessTokenCallback(Context context) {
        super(context);
    }
    @Override
    protected void onSuccess(String uri, String result) {
        WeChatShare.progressDialog.dismiss();
        JSONObject jsonObject = null;
        // A null or empty body skips every step and goes straight to the base handler.
        if (result != null && !result.isEmpty()) {
            try {
                jsonObject = NBSJSONObjectInstrumentation.init(result);
                // optString returns "" for a missing key, never null, so the check below also
                // rejects empty values.
                WeChatShare.accessToken = jsonObject.optString("access_token");
                WeChatShare.expiresIn = jsonObject.optString("expires_in");
                WeChatShare.refreshToken = jsonObject.optString("refresh_token");
                WeChatShare.openId = jsonObject.optString("openid");
                WeChatShare.scope = jsonObject.optString("scope");
            } catch (JSONException e) {

            }
            // Only a non-empty token and openid are persisted and lead on to the user info
            // request.
            if (WeChatShare.accessToken != null && !WeChatShare.accessToken.isEmpty()
                    && WeChatShare.openId != null && !WeChatShare.openId.isEmpty()) {
                OAuthInfo oauth = OAuthInfo.getInstance(WeChatShare.context);
                oauth.setWxAccessToken(WeChatShare.accessToken);
                oauth.setWxOpenId(WeChatShare.openId);
                oauth.setWxExpiresIn(WeChatShare.expiresIn);
                oauth.setWxRefreshToken(WeChatShare.refreshToken);

                // This starts the next request in the chain, whose response goes to
                // WeixinUserInfoCallback.
                WeChatShare.requestUserInfo();

            } else {
                // Exceptions here are swallowed, including the one from a null jsonObject after a
                // failed parse, so a bad response just ends the chain.
                try {
                    jsonObject.optInt("errcode");
                    ToastUtil.showToast(jsonObject.optString("invalid code"));
                } catch (Exception ex) {

                }

            }
        }

        // The base handler runs only after the tokens are stored and the next request has been
        // started.
        super.onSuccess(uri, result);
    }


    @Override
    public void onFinish() {
        WeChatShare.progressDialog.dismiss();
        super.onFinish();
    }
}
