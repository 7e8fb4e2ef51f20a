/*
 * On auto-load, advances the message list's page and requests it; MessageResponseCallback steps
 * the page back if that request fails.
 */
package cn.albevex.cityquan.fragment;

import cn.albevex.cityquan.widget.XListView;

class MessageAutoLoadListener implements XListView.OnAutoLoadListener {
	final MessageFragment fragment;

	MessageAutoLoadListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAutoLoad() {
		fragment.page++;
		fragment.loadMessages();
	}
}
