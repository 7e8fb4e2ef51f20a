/*
 * Receives each reminder page for RemindListFragment. It updates the unread count, adds or
 * replaces entries through appendPage, and sets the no-more state when the page is short. On
 * errors it shows the matching empty view.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.cityquan.bean.RemindDataBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

class RemindListCallback extends HttpCallback<RemindDataBean> {
	final RemindListFragment fragment;

	RemindListCallback(RemindListFragment fragment,Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected void onSuccess(String tag, RemindDataBean result) {
		super.onSuccess(tag, result);
		fragment.listView.setAutoLoadListener(fragment.autoLoadListener);
		// The unread count is updated before the list, even when result is null, which sets it to
		// 0.
		fragment.updateUnread(result);
		if (result == null || result.getList() == null) {
			fragment.showEmptyView(0);
			fragment.listView.setNoMoreView(true);
		} else {
			fragment.appendPage(result);
			// Fewer than perPage entries means there is no further page. For example, 20 entries
			// with perPage 20 keeps loading enabled.
			if (result.getList().size() < fragment.perPage)
				fragment.listView.setNoMoreView(true);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		fragment.listView.stopRefreshAndLoadMore();
		// Runs after the request ends, hiding the loading view and stopping the pull indicators.
		fragment.loading.setVisibility(View.GONE);
		fragment.listView.setAutoLoadListener(null);
	}

	@Override
	protected void onNetworkError(int errorCode, String msg) {
		super.onNetworkError(errorCode, msg);
		fragment.showEmptyView(2);
	}

	@Override
	protected void onError(String tag, Result.ErrorMsg msg) {
		super.onError(tag, msg);
		fragment.showEmptyView(1);
	}
}
