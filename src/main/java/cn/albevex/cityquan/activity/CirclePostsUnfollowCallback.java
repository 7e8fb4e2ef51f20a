/*
 * Handles an unfollow request from a circle's post list. On success a toast is shown, the
 * activity's circle bean is marked unfollowed, the forum and the attention button are refreshed,
 * and an event is logged. Errors go only to the base callback; onFinish dismisses the loading
 * dialog before the base finish step.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.BaseBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.ToastUtil;

class CirclePostsUnfollowCallback extends HttpCallback<BaseBean> {

	final CirclePostsListActivity activity;

	CirclePostsUnfollowCallback(CirclePostsListActivity circlepostslistactivity, Context context) {
		super(context);
		activity = circlepostslistactivity;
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
		ToastUtil.showToastResource(R.string.cancel_attention_success);
		activity.circleBean.setMyFollow("0");
		activity.openCircleForum();
		// Passes true here, where the follow callback passes false.
		activity.updateAttentionButton(true);
		EventTracker.track(activity, "yangq_quanzi_quguan");
	}

	@Override
	public void onFinish() {
		activity.mLoadDialog.dismiss();
		super.onFinish();
	}

}
