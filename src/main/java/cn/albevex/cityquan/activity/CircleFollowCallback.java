/*
 * Handles the reply to a follow or unfollow request for one circle on the all-circles screen. The
 * flag is flipped only on success, and the circle's current follow flag decides which way; errors
 * just pass to the base callback. Whatever the outcome, onFinish closes the activity's loading
 * dialog before the base finish step.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.BaseBean;
import cn.albevex.cityquan.bean.CircleBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.ToastUtil;

class CircleFollowCallback extends HttpCallback<BaseBean> {
    final CircleAllActivity activity;
    final CircleBean circle;

    CircleFollowCallback(CircleAllActivity circleallactivity, Context context, CircleBean circlebean) {
        super(context);
        activity = circleallactivity;
        circle = circlebean;
    }

    @Override
    protected void onError(String s, Result.ErrorMsg errormsg) {
        super.onError(s, errormsg);
    }

    @Override
    protected void onNetworkError(int i, String s) {
        super.onNetworkError(i, s);
    }

    @Override
    protected void onSuccess(String s, BaseBean basebean) {
        super.onSuccess(s, basebean);
        // Any value other than "0" counts as followed: a flag of "1", or even null, is set to "0"
        // and shows the cancel toast.
        if ("0".equals(circle.getMyFollow())) {
            circle.setMyFollow("1");
            ToastUtil.showToastResource(R.string.attention_success);
            EventTracker.track(activity, "yangq_tjqz_guanzhu");
        } else {
            circle.setMyFollow("0");
            ToastUtil.showToastResource(R.string.cancel_attention_success);
            EventTracker.track(activity, "yangq_tjqz_quguan");
        }
        activity.circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        activity.mLoadDialog.dismiss();
        super.onFinish();
    }
}
