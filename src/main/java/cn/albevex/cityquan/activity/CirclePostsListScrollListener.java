/*
 * Forwards the scrollable layout's can-scroll changes to the pager's current fragment as
 * setScrollEnabled; when no fragment is current, the change is dropped.
 */
package cn.albevex.cityquan.activity;

import ru.noties.scrollable.ScrollableLayout;

class CirclePostsListScrollListener implements ScrollableLayout.OnCanScrollChangeListener {

	final CirclePostsListActivity activity;

	CirclePostsListScrollListener(CirclePostsListActivity circlepostslistactivity) {
		activity = circlepostslistactivity;
	}

	@Override
	public void onCanScrollChanged(boolean flag) {
		if (activity.pagerAdapter.currentFragment() != null) {
			activity.pagerAdapter.currentFragment().setScrollEnabled(flag);
		}
	}
}
