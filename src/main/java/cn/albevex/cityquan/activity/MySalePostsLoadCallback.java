/*
 * HTTP callback for a page of the user's sale posts; every outcome is reported to the activity's
 * handleLoaded. When the activity was opened from publishing, server and network errors skip the
 * base class handling, but handleLoaded still runs. Every finish stops the list's refresh and
 * load-more animations and hides the loading view.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.cityquan.bean.MySalesBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

/**
 * Loads sale posts; handleLoaded state 0 success, 1 server error, 2 network error.
 */
class MySalePostsLoadCallback extends HttpCallback<MySalesBean> {

	final MySalePostsActivity activity;

	MySalePostsLoadCallback(final MySalePostsActivity activity, final Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(final String tag, final MySalesBean result) {
		super.onSuccess(tag, result);
		activity.listView.setAutoLoadListener(activity.autoLoadListener);
		// A null bean becomes a null list, still with the success state.
		activity.handleLoaded(result == null ? null : result.getList(), 0);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Clears auto-load before every outcome; the success handler that runs next sets it again.
		activity.listView.setAutoLoadListener(null);
		activity.listView.stopRefreshAndLoadMore();
		activity.loadingView.setVisibility(View.GONE);
	}

	@Override
	protected void onError(final String tag, final Result.ErrorMsg error) {
		// fromPublish suppresses only the base error handling; the activity still receives the
		// failure state.
		if (!activity.fromPublish) {
			super.onError(tag, error);
		}
		activity.handleLoaded(null, 1);
	}

	@Override
	protected void onNetworkError(final int statusCode, final String error) {
		if (!activity.fromPublish) {
			super.onNetworkError(statusCode, error);
		}
		activity.handleLoaded(null, 2);
	}
}
