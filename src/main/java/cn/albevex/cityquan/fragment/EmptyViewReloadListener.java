/*
 * Retry action for the collect list's empty or error view: it shows the loading view again and
 * re-requests the current page, leaving pageNumber unchanged.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import cn.albevex.cityquan.util.EmptyViewHelper;

class EmptyViewReloadListener implements EmptyViewHelper.OnRetryListener {
	final MineCollectFragment fragment;

	EmptyViewReloadListener(MineCollectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRetry() {
		fragment.loadingView.setVisibility(View.VISIBLE);
		fragment.loadCurrentPage();
	}
}
