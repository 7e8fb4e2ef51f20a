/*
 * Handles a pollMessages response. It reinstalls auto-load, updates the unread count from the
 * total even for a null body, and merges any returned list into the front of the current messages
 * without touching page.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;

import cn.albevex.cityquan.bean.MessageData;
import cn.albevex.cityquan.http.HttpCallback;

class MessagePollCallback extends HttpCallback<MessageData> {
	final MessageFragment fragment;

	MessagePollCallback(MessageFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected void onSuccess(String url, MessageData result) {
		super.onSuccess(url, result);
		fragment.listView.setAutoLoadListener(fragment.autoLoadListener);
		fragment.applyUnreadCount(result);
		if (result == null || result.getList() == null) {
			return;
		}
		fragment.mergeMessages(result.getList());
	}
}
