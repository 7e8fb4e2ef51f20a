/*
 * Retry for the fan list's error placeholder: shows the loading view and repeats loadFans for the
 * current page.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import cn.albevex.cityquan.util.EmptyViewHelper;

class FanListLoadingCallback implements EmptyViewHelper.OnRetryListener {
	final MineFanListFragment fragment;

	FanListLoadingCallback(MineFanListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRetry() {
		fragment.loadingView.setVisibility(View.VISIBLE);
		fragment.loadFans();
	}

}
