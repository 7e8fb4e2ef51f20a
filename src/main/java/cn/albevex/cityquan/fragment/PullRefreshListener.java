package cn.albevex.cityquan.fragment;

import android.view.View;

import cn.albevex.cityquan.util.RefreshResultPopup;
import cn.albevex.cityquan.widget.XListView;

class PullRefreshListener implements XListView.RefreshListener {
	final CircleFollowFragment fragment;

	PullRefreshListener(CircleFollowFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefreshResult(String refreshTime) {
		View target = fragment.tipText.getVisibility() == View.VISIBLE ? fragment.tipText : fragment.listView;
		fragment.refresher = RefreshResultPopup.create(fragment.getActivity(), target, refreshTime);
		fragment.refresher.show();
	}

}
