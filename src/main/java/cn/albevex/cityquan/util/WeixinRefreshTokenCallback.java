/*
 * Handles the refresh-token response. It parses the same five fields as the token-exchange step
 * into WeChatShare's static fields and then calls requestUserInfo. Unlike that step, it writes
 * nothing to OAuthInfo and closes the progress dialog only in onFinish.
 */
package cn.albevex.cityquan.util;

import android.content.Context;

import cn.albevex.cityquan.http.HttpCallback;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

final class WeixinRefreshTokenCallback extends HttpCallback<String> {


    WeixinRefreshTokenCallback(Context context) {
        super(context);
    }


    @Override
    public void onFinish() {
        WeChatShare.progressDialog.dismiss();

        super.onFinish();
    }

    @Override
    protected void onSuccess(String uri, String result) {
        JSONObject jsonObject = null;
        if (result != null && !result.isEmpty()) {

            try {
                // Any exception while parsing is swallowed, leaving the static fields with the
                // values they held before.
                jsonObject = NBSJSONObjectInstrumentation.init(result);
                WeChatShare.accessToken = jsonObject.optString("access_token");
                WeChatShare.expiresIn = jsonObject.optString("expires_in");
                WeChatShare.refreshToken = jsonObject.optString("refresh_token");
                WeChatShare.openId = jsonObject.optString("openid");
                WeChatShare.scope = jsonObject.optString("scope");
            } catch (Exception e) {

            }
            if (WeChatShare.accessToken != null
                    && WeChatShare.openId != null) {

                // Continues the chain with the user info request, using the token just copied into
                // WeChatShare.
                WeChatShare.requestUserInfo();

            } else {
                // Exceptions here, such as from a null jsonObject after a failed parse, are
                // ignored.
                try {
                    jsonObject.optInt("errcode");
                    ToastUtil.showToast(jsonObject.optString("invalid code"));
                } catch (Exception ex) {

                }
            }
        }

        super.onSuccess(uri, result);
    }
}
