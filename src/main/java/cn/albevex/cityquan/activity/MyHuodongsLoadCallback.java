/*
 * HTTP callback for a page of the user's huodongs. Each outcome reports to handleLoaded with a
 * state code: 0 with the list on success, 1 on a server error, 2 on a network error. Base error
 * handling is skipped when the activity came from discover. onFinish removes the auto-load
 * listener, stops refresh and load-more and hides the loading view, while onSuccess installs the
 * auto-load listener again.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.cityquan.bean.MyHuodongDataBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

class MyHuodongsLoadCallback extends HttpCallback<MyHuodongDataBean> {

	final MyHuodongsActivity activity;

	MyHuodongsLoadCallback(final MyHuodongsActivity activity, final Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(final String tag, final MyHuodongDataBean result) {
		super.onSuccess(tag, result);
		activity.listView.setAutoLoadListener(activity.autoLoadListener);
		// A null bean is passed on as a null list, still with state 0.
		activity.handleLoaded(result == null ? null : result.getList(), 0);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.listView.setAutoLoadListener(null);
		activity.listView.stopRefreshAndLoadMore();
		activity.loadingView.setVisibility(View.GONE);
	}

	@Override
	protected void onError(final String tag, final Result.ErrorMsg error) {
		if (!activity.fromDiscover) {
			super.onError(tag, error);
		}
		activity.handleLoaded(null, 1);
	}

	@Override
	protected void onNetworkError(final int statusCode, final String error) {
		if (!activity.fromDiscover) {
			super.onNetworkError(statusCode, error);
		}
		activity.handleLoaded(null, 2);
	}

}
