/*
 * Receives the result of a QQ SDK login started by TencentShareLogin. On completion it reads
 * openid, access_token and expires_in from the JSON response and stores them in the SDK instance
 * and in the owner's account store. It then notifies the optional login callback and logs the SDK
 * session out. Cancellation and errors do nothing.
 */
package cn.albevex.cityquan.util;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class LoginUiListener implements IUiListener {
    final TencentShareLogin owner;

    LoginUiListener(TencentShareLogin tencentShareLogin) {
        this.owner = tencentShareLogin;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object obj) {
        JSONObject jsonObject = (JSONObject) obj;
        // A missing key or non-numeric expires_in throws before anything is stored and is
        // swallowed, so the callback is not invoked.
        try {
            String openid = jsonObject.getString("openid");
            String access_token = jsonObject.getString("access_token");
            String expires_in = jsonObject.getString("expires_in");
            long nowTime = System.currentTimeMillis();
            // expires_in counts seconds; it becomes an absolute epoch time in milliseconds, e.g.
            // 3600 gives now plus 3600000.
            long expires_time = nowTime + Long.parseLong(expires_in) * 1000;
            owner.tencent.setOpenId(openid);
            owner.tencent.setAccessToken(access_token, expires_time + "");
            owner.accountStore.setQqAccessToken(access_token);
            owner.accountStore.setQqOpenId(openid);
            owner.accountStore.setQqExpiresIn(expires_time + "");
            if (owner.loginCallback != null) {
                owner.loginCallback.onLoginSuccess(jsonObject);
            }
            owner.tencent.logout(owner.context);// 退出qq
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(UiError arg0) {
    }

}
