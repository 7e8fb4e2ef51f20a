/*
 * Push-count listener that reacts only to total changes and switches the red dot on the mine
 * header's message view. The message, tip and yeah callbacks are ignored.
 */
package cn.albevex.cityquan.fragment;

import cn.albevex.cityquan.mqtt.PushCountManager;

/**
 * Keeps the message icon's red dot in the mine header in step with the unread push counts.
 */
class UnreadTipListener implements PushCountManager.CountListener {
	final MineFragment2 fragment;

	UnreadTipListener(MineFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTotalChanged(int count, boolean unread) {
		if (fragment.headView != null) {
			// The dot is on only when both hold, so count 3 with unread false turns it off, and so
			// does count 0.
			fragment.headView.getMsgView().setTipOn(unread && count > 0);
		}
	}

	@Override
	public void onMsgCountChanged(int count, boolean quiet) {
	}

	@Override
	public void onTipCountChanged(int count, boolean quiet) {
	}

	@Override
	public void onYeahCountChanged(int count, boolean quiet) {
	}
}
