/*
 * Applies a successful follow to the circle-mine lists. The circle is added to the followed list
 * and removed from the recommended list, a toast and a tracking event follow, and event 31 is
 * posted. The loading dialog is dismissed in onFinish.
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

class FollowCallback extends HttpCallback<BaseBean> {
    final CircleMineFragment fragment;
    final CircleBean circle;

    FollowCallback(CircleMineFragment fragment, Context context, CircleBean circle) {
        super(context);
        this.fragment = fragment;
        this.circle = circle;
    }

    @Override
    protected void onError(String url, Result.ErrorMsg errorMsg) {
        // The error handlers only delegate, so a failed follow leaves both lists unchanged.
        super.onError(url, errorMsg);
    }

    @Override
    protected void onNetworkError(int httpCode, String url) {
        super.onNetworkError(httpCode, url);
    }

    @Override
    protected void onSuccess(String url, BaseBean result) {
        super.onSuccess(url, result);
        fragment.followedCircles.add(circle);
        // indexOf compares with equals. When the circle is not there it returns -1, and the
        // recommended list is left as it is.
        int index = fragment.recommendedCircles.indexOf(circle);
        if (index >= 0 && index < fragment.recommendedCircles.size()) {
            fragment.recommendedCircles.remove(index);
        }
        ToastUtil.showToastResource(R.string.attention_success);
        EventTracker.onEvent(fragment.getActivity(), "yangq_guanzhu");
        // One adapter refresh covers both list changes.
        fragment.adapter.notifyDataSetChanged();
        EventBusHelper.postEvent31();
    }

    @Override
    public void onFinish() {
        fragment.loadingDialog.dismiss();
        super.onFinish();
    }
}
