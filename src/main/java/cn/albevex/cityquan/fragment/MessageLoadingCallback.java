/*
 * Retry for the message list's error placeholder: shows the loading view and repeats loadMessages
 * for the current page.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import cn.albevex.cityquan.util.EmptyViewHelper;

class MessageLoadingCallback implements EmptyViewHelper.OnRetryListener {
	final MessageFragment fragment;

	MessageLoadingCallback(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRetry() {
		fragment.loadingView.setVisibility(View.VISIBLE);
		fragment.loadMessages();
	}
}
