/*
 * A callback that discards success, business-error and network-error results alike, so a request
 * using it has no follow-up.
 */
package cn.albevex.cityquan.http.passport;

import android.content.Context;

class NoOpCallback extends ApiCallback<Object> {
    final LogoutKeyCallback owner;
    NoOpCallback(LogoutKeyCallback owner, Context context,String tag, Class beanClass) {
        super(context, tag, beanClass);
        this.owner = owner;
    }
    @Override
    public void onSuccess(String url, Object response) {
    }

    @Override
    public void onError(String url, Result.ErrorMsg error) {
    }

    @Override
    public void onNetworkError(int errorStatus, String errorInfo) {
    }
}
