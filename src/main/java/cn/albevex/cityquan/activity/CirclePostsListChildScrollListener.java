/*
 * Tells the scrollable layout whether the current page fragment can scroll in a direction; with no
 * current fragment the answer is always false.
 */
package cn.albevex.cityquan.activity;

class CirclePostsListChildScrollListener implements ru.noties.scrollable.CanScrollVerticallyDelegate {

	final CirclePostsListActivity activity;

	CirclePostsListChildScrollListener(CirclePostsListActivity circlepostslistactivity) {
		activity = circlepostslistactivity;
	}

	@Override
	public boolean canScrollVertically(int i) {
		return activity.pagerAdapter.currentFragment() != null && activity.pagerAdapter.currentFragment().canScroll(i);
	}
}
