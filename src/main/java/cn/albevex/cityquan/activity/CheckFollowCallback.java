/*
 * HTTP callback for the follow check made from the home activity. Success goes through the base
 * class handling, while the error and network-failure overrides have empty bodies and skip it.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.CheckUserFollowBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

class CheckFollowCallback extends HttpCallback<CheckUserFollowBean> {

    final HomeActivity activity;

    CheckFollowCallback(HomeActivity activity, Context context) {
        super( context );
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String tag, CheckUserFollowBean response) {
        super.onSuccess( tag, response );
    }

    @Override
    protected void onError(String tag, Result.ErrorMsg error) {
    }

    @Override
    protected void onNetworkError(int code, String error) {
    }
}
