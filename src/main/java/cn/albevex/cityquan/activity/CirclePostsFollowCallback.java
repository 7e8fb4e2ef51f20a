/*
 * Handles a follow request from a circle's post list. On success it shows a toast, marks the
 * activity's circle bean as followed, refreshes the forum and the attention button, and logs an
 * event. Errors go only to the base callback, and onFinish dismisses the loading dialog before the
 * base finish step.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.BaseBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.ToastUtil;

class CirclePostsFollowCallback extends HttpCallback<BaseBean> {
	final CirclePostsListActivity activity;

	CirclePostsFollowCallback(CirclePostsListActivity circlepostslistactivity, Context context) {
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
		ToastUtil.showToastResource(R.string.attention_success);
		activity.circleBean.setMyFollow("1");
		// The flag is set to "1" before openCircleForum and updateAttentionButton run.
		activity.openCircleForum();
		activity.updateAttentionButton(false);
		EventTracker.track(activity, "yangq_quanzi_guanzhu");
	}

	@Override
	public void onFinish() {
		activity.mLoadDialog.dismiss();
		super.onFinish();
	}


}
