/*
 * Retry hook for the post list's empty view: it shows the loading indicator again and re-requests
 * the current page.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

import cn.albevex.cityquan.util.EmptyViewHelper;

class LoadCallback implements EmptyViewHelper.OnRetryListener {
	final PostListFragment fragment;

	LoadCallback(PostListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRetry() {
		fragment.loading.setVisibility(View.VISIBLE);
		fragment.loadPosts();
	}
}
