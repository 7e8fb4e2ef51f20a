/*
 * Handles a loadMessages page response and updates the message list, unread count, footer and
 * empty placeholder of MessageFragment.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.cityquan.bean.MessageData;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

class MessageResponseCallback extends HttpCallback<MessageData> {
	final MessageFragment fragment;

	MessageResponseCallback(MessageFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Stops the pull animations, hides the loading view and detaches the auto-load listener
		// that onSuccess reattaches.
		fragment.listView.stopRefreshAndLoadMore();
		fragment.loadingView.setVisibility(View.GONE);
		fragment.listView.setAutoLoadListener(null);
	}

	@Override
	protected void onSuccess(String url, MessageData result) {
		super.onSuccess(url, result);
		fragment.listView.setAutoLoadListener(fragment.autoLoadListener);
		// The count is applied before the null check, so a null body reports zero unread.
		fragment.applyUnreadCount(result);
		if (result == null || result.getList() == null) {
			fragment.updateEmptyView(0);
			fragment.listView.setNoMoreView(true);
		} else {
			fragment.updateMessages(result);
            // Fewer than perPage items ends paging: with perPage 20, a page of 12 sets the no-more
            // view.
            if (result.getList().size() < fragment.perPage) {
				fragment.listView.setNoMoreView(true);
			}
		}
	}

	@Override
	protected void onError(String url, Result.ErrorMsg errorMsg) {
		super.onError(url, errorMsg);
		// A failed later page is asked for again on the next load.
		if (fragment.page > 1) {
			fragment.page--;
		}
		// Type 1 shows the error form of the placeholder, and only while the list is still empty.
		fragment.updateEmptyView(1);
	}

	@Override
	protected void onNetworkError(int errorType, String msg) {
		super.onNetworkError(errorType, msg);
		if (fragment.page > 1) {
			fragment.page--;
		}
		fragment.updateEmptyView(2);
	}
}
