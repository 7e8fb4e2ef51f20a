/*
 * Applies a successful unfollow: it shows a toast, records a tracking event, removes the circle
 * from the followed list, refreshes the adapter and posts event 31. The loading dialog is
 * dismissed in onFinish.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.BaseBean;
import cn.albevex.cityquan.bean.CircleBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.util.EventBusHelper;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.ToastUtil;

class UnfollowCallback extends HttpCallback<BaseBean> {
    final CircleMineFragment fragment;
    final CircleBean circle;

    UnfollowCallback(CircleMineFragment fragment, Context context, CircleBean circle) {
        super(context);
        this.fragment = fragment;
        this.circle = circle;
    }

    @Override
    protected void onError(String url, Result.ErrorMsg errorMsg) {
        // The error handlers only delegate, so after a failure the circle stays in the followed
        // list.
        super.onError(url, errorMsg);
    }

    @Override
    protected void onNetworkError(int httpCode, String url) {
        super.onNetworkError(httpCode, url);
    }

    @Override
    protected void onSuccess(String url, BaseBean result) {
        super.onSuccess(url, result);
        ToastUtil.showToastResource(R.string.cancel_attention_success);
        EventTracker.onEvent(fragment.getActivity(), "yangq_quguan");
        // remove(Object) drops the first element equal to the circle. Unlike the follow path, the
        // circle is not moved back into the recommended list.
        fragment.followedCircles.remove(circle);
        fragment.adapter.notifyDataSetChanged();
        EventBusHelper.postEvent31();
    }

    @Override
    public void onFinish() {
        fragment.loadingDialog.dismiss();
        super.onFinish();
    }
}
