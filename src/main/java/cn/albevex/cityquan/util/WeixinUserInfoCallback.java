/*
 * Handles the final user-info response of the WeChat login chain. It closes the progress dialog
 * and copies the profile fields into WeChatShare's static fields. When unionid and openid are both
 * non-empty, it stores the union id in OAuthInfo. It then passes the raw JSON and the current
 * access token to WeChatShare.resultListener, if one is set.
 */
package cn.albevex.cityquan.util;

import android.content.Context;

import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.prefs.OAuthInfo;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

final class WeixinUserInfoCallback extends HttpCallback<String> {


    WeixinUserInfoCallback(Context context) {
        super(context);
    }
    @Override
    public void onFinish() {
        WeChatShare.progressDialog.dismiss();

        super.onFinish();
    }

    @Override
    protected void onSuccess(String uri, String result) {
        WeChatShare.progressDialog.dismiss();
        // A null or empty body skips parsing and the listener, reaching only the base handler.
        if (result != null && !result.isEmpty()) {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                // openid is overwritten with the value from this response, which the check below
                // then uses.
                WeChatShare.openId = jsonObject.optString("openid");
                WeChatShare.unionId = jsonObject.optString("unionid");
                WeChatShare.nickname = jsonObject.optString("nickname");
                // sex is read as an int and stored as text, so a missing key becomes "0".
                WeChatShare.sex = String.valueOf(jsonObject.optInt("sex"));
                WeChatShare.language = jsonObject.optString("language");
                WeChatShare.city = jsonObject.optString("city");
                WeChatShare.province = jsonObject.optString("province");
                WeChatShare.country = jsonObject.optString("country");
                WeChatShare.headImgUrl = jsonObject.optString("headimgurl");
            } catch (Exception ex) {
            }
            // optString never returns null, so emptiness is what marks a missing unionid or openid.
            if (WeChatShare.unionId != null && !WeChatShare.unionId.isEmpty()
                    && WeChatShare.openId != null && !WeChatShare.openId.isEmpty()) {
                OAuthInfo oauth = OAuthInfo.getInstance(WeChatShare.context);
                oauth.setWxUnionId(WeChatShare.unionId);

                if(WeChatShare.resultListener != null){
                    // The listener receives the whole unparsed response string, not only the
                    // fields copied above.
                    WeChatShare.resultListener.onResult(result, WeChatShare.accessToken);
                }
            }
        }

        super.onSuccess(uri, result);
    }

}
