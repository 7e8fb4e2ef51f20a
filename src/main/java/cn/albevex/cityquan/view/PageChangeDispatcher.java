/*
 * Fan-out adapter for a CustomViewPager. Each of the three ViewPager callbacks loops over the
 * pager's pageChangeListeners and passes the same arguments on, in iteration order. The collection
 * is read on every event, so the listeners present at that moment are the ones called. Nothing is
 * filtered, and an empty collection makes each event a no-op.
 */
package cn.albevex.cityquan.view;

import android.support.v4.view.ViewPager;

// Forwards every page event to all listeners registered on the pager.
class PageChangeDispatcher implements ViewPager.OnPageChangeListener {
	final CustomViewPager pager;

	PageChangeDispatcher(CustomViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		for (ViewPager.OnPageChangeListener item : pager.pageChangeListeners) {
			item.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		for (ViewPager.OnPageChangeListener item : pager.pageChangeListeners) {
			item.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		for (ViewPager.OnPageChangeListener item : pager.pageChangeListeners) {
			item.onPageScrollStateChanged(state);
		}
	}
}
