package cn.albevex.cityquan.fragment;

import android.view.View;

import cn.albevex.cityquan.mqtt.PushCountManager;

class HomeUnreadListener implements PushCountManager.CountListener {
	final HomeBaseFragment fragment;

	HomeUnreadListener(HomeBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTotalChanged(int count, boolean unread) {
		if (fragment.messageIcon != null && fragment.messageIcon.getVisibility() == View.VISIBLE) {
			fragment.messageIcon.setTipOn(unread && count > 0);
		}

		if (fragment.categoryMoreIcon != null && fragment.categoryMoreIcon.getVisibility() == View.VISIBLE) {
			fragment.categoryMoreIcon.setTipOn(unread && count > 0);
		}
	}

	@Override
	public void onMsgCountChanged(int count, boolean unread) {
	}

	@Override
	public void onTipCountChanged(int count, boolean unread) {
	}

	@Override
	public void onYeahCountChanged(int count, boolean unread) {
	}
}
