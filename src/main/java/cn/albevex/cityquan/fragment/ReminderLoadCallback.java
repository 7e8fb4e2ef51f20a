/*
 * Retry hook for the reminder empty view: it shows the loading indicator and requests the current
 * page again, with the page number unchanged.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import cn.albevex.cityquan.util.EmptyViewHelper;

class ReminderLoadCallback implements EmptyViewHelper.OnRetryListener {
	final RemindListFragment fragment;

	ReminderLoadCallback(RemindListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRetry() {
		fragment.loading.setVisibility(View.VISIBLE);
		fragment.loadReminds();
	}
}
