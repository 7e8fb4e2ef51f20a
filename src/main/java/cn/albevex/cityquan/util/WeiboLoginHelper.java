/*
 * Runs Weibo single sign-on for an activity. login lazily builds the AuthInfo and one reusable
 * auth listener, then starts a new SsoHandler. The hosting activity must forward onActivityResult
 * so the handler can finish. The listener parses the returned token, passes a valid one to the
 * caller's OnWeiboLoginListener, and otherwise shows a failure toast.
 */
package cn.albevex.cityquan.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.app.AppConfig;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboLoginHelper {
    /** 新浪微博 key */
    public static final String APP_KEY = AppConfig.weiboAppId;
    /**
     * Static, so every instance shares the activity most recently given to a constructor; the
     * AuthInfo and the failure message both use it.
     */
    public static Activity activity;
    public AuthInfo authInfo;
    private SsoHandler ssoHandler;
    private Oauth2AccessToken accessToken;
    private OnWeiboLoginListener callback;
    private WeiboAuthCallback authListener;

    public WeiboLoginHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (ssoHandler != null){
            // Before the first login there is no handler and the result is ignored; after that,
            // this forwarding is what delivers the SSO result to authListener.
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public void login(Activity activity, OnWeiboLoginListener callback) {
        // Replaced on each call, so the token goes to the listener of the latest login.
        this.callback = callback;
        if(authInfo ==null){
            // Built once from the constructor's activity, the app key, a fixed redirect URI and
            // the scope "all"; later logins reuse it.
            authInfo = new AuthInfo(this.activity, APP_KEY, "http://sns.whalecloud.com/sina2/callback", "all");
        }
        if (authListener == null){
            authListener = new WeiboAuthCallback();
        }
        // A fresh handler is made per login, using the activity passed to this call rather than
        // the stored one.
        ssoHandler = new SsoHandler(activity, authInfo);
        ssoHandler.authorize(authListener);
    }

    class WeiboAuthCallback implements WeiboAuthListener{

        @Override
        public void onComplete(Bundle values) {
            accessToken = Oauth2AccessToken.parseAccessToken(values);
            if (accessToken.isSessionValid()) {
                callback.onLoginSuccess(accessToken);
            } else {
                String code = values.getString("code");
                String message = activity.getString(R.string.auth_fail);
                if (!TextUtils.isEmpty(code)) {
                    // Example: a code of "abc" yields the auth_fail text followed by a newline and
                    // " -- abc".
                    message = message + "\n -- " + code;
                }
                ToastUtil.showToast(message);
            }
        }

        @Override
        public void onCancel() {
            ToastUtil.showToastResource(R.string.auth_cancel);
        }

        @Override
        public void onWeiboException(WeiboException e) {
            ToastUtil.showToastResource(R.string.auth_fail);
        }
    }

    public interface OnWeiboLoginListener {
        void onLoginSuccess(Oauth2AccessToken accessToken);
    }
}
