/*
 * Feeds the result of a praise-list request into YeahLovesActivity. Success passes the list, or
 * null, to showList with state 0, a server error uses state 1 and a network failure uses state 2.
 * onFinish detaches the auto-load listener, ends refresh and load-more, and hides the loading
 * view.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.cityquan.bean.YeahPraiseListBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

class YeahListCallback extends
        HttpCallback<YeahPraiseListBean> {
    final YeahLovesActivity activity;

    YeahListCallback(YeahLovesActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String requestTag, YeahPraiseListBean rb) {
        super.onSuccess(requestTag, rb);
        // Success sets the auto-load listener back, which onFinish clears to null.
        activity.listView.setAutoLoadListener(activity.autoLoadListener);
        // A null response still goes to showList, as a null list with the success state.
        activity.showList(rb == null ? null : rb.list, 0);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.listView.setAutoLoadListener(null);
        activity.listView.stopRefreshAndLoadMore();
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onError(String requestTag, Result.ErrorMsg error) {
        super.onError(requestTag, error);
        activity.showList(null, 1);
    }

    @Override
    protected void onNetworkError(int type, String requestTag) {
        super.onNetworkError(type, requestTag);
        activity.showList(null, 2);
    }
}
