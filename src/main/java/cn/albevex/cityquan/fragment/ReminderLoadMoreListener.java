/*
 * Auto-load hook for reminders: it moves to the next page first, so loadReminds requests that page
 * with the last held dateline.
 */
package cn.albevex.cityquan.fragment;

import cn.albevex.cityquan.widget.XListView;

class ReminderLoadMoreListener implements XListView.OnAutoLoadListener {
	final RemindListFragment fragment;

	ReminderLoadMoreListener(RemindListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAutoLoad() {
		fragment.page++;
		fragment.loadReminds();
	}
}
