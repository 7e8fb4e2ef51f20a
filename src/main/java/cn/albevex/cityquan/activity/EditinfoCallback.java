/*
 * Callback for a BaseBean request from EditinfoActivity whose success handler only passes the
 * result on to the base class.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.BaseBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

class EditinfoCallback extends HttpCallback<BaseBean> {
    final EditinfoActivity activity;

    EditinfoCallback(EditinfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String tag, BaseBean result) {
        super.onSuccess(tag, result);
    }

    /**
     * Empty bodies with no super calls keep the base class's error and network-error handling from
     * running.
     */
    @Override
    protected void onError(String tag, Result.ErrorMsg error) {
    }

    @Override
    protected void onNetworkError(int errid, String message) {
    }
}
