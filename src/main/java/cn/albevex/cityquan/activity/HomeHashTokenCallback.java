/*
 * Saves a fresh auth token into UserSession and marks it with the new-hash flag "1".
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.text.TextUtils;

import cn.albevex.cityquan.bean.NewHashToken;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.session.UserSession;

class HomeHashTokenCallback extends HttpCallback<NewHashToken> {
    final HomeActivity activity;

    HomeHashTokenCallback(HomeActivity homeActivity, Context context) {
        super(context);
        this.activity = homeActivity;
    }

    @Override
    protected void onSuccess(String tag, NewHashToken result) {
        super.onSuccess(tag, result);
        // A null result or an empty token changes nothing.
        if (result != null && !TextUtils.isEmpty(result.app_auth_token)) {
            UserSession.getInstance(activity).setHash(result.app_auth_token);
            UserSession.getInstance(activity).setNewHash("1");
        }
    }

    /**
     * Empty error handlers keep the stored hash and skip the base class's handling.
     */
    @Override
    protected void onError(String tag, Result.ErrorMsg error) {
    }


    @Override
    protected void onNetworkError(int errid, String message) {
    }
}
