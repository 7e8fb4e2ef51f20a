/*
 * Auto-load listener that moves the activity to the next page before calling loadSalePosts, so the
 * counter is already raised when loading starts.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.widget.XListView;

class MySalePostsLoadMoreListener implements XListView.OnAutoLoadListener {

	final MySalePostsActivity activity;

	MySalePostsLoadMoreListener(final MySalePostsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAutoLoad() {
		activity.page++;
		activity.loadSalePosts();
	}
}
