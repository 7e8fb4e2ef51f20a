/*
 * Handles the server reply to publishing a post from the post composer. Success and both kinds of
 * failure each log an analytics event, and onFinish dismisses the composer's loading dialog after
 * the base class's own finish step.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import cn.albevex.cityquan.bean.AddTopicBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.util.EventTracker;

/**
 * Handles publishing a post. On success, the draft is deleted before the new post opens.
 */
class CirclePostsAddCallback extends HttpCallback<AddTopicBean> {

	final CirclePostsAddActivity activity;

	CirclePostsAddCallback(CirclePostsAddActivity circlepostsaddactivity, Context context) {
		super(context);
		activity = circlepostsaddactivity;
	}

	@Override
	protected void onSuccess(String s, AddTopicBean addtopicbean) {
		super.onSuccess(s, addtopicbean);
		activity.deleteDraft();
		EventTracker.track(activity, "yangq_quanzi_ft_success");
		activity.onPostSuccess(addtopicbean);
	}

	@Override
	protected void onError(String s, Result.ErrorMsg errormsg) {
		super.onError(s, errormsg);
		EventTracker.track(activity, "yangq_quanzi_ft_fail");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.mLoadDialog.dismiss();
	}

	@Override
	protected void onNetworkError(int i, String s) {
		super.onNetworkError(i, s);
		EventTracker.track(activity, "yangq_quanzi_ft_fail");
	}
}
