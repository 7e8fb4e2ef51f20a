package cn.albevex.cityquan.view;

import android.support.v4.view.ViewPager;

// Forwards every page event to all listeners registered on the pager.
class PageChangeDispatcher implements ViewPager.e {
	final CustomViewPager pager;

	PageChangeDispatcher(CustomViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {
		// Listeners are called in the pager's list order; one that throws stops delivery to those
		// after it.
		for (ViewPager.e item : pager.pageChangeListeners) {
			item.a(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void a(int position) {
		for (ViewPager.e item : pager.pageChangeListeners) {
			item.a(position);
		}
	}

	@Override
	public void b(int state) {
		for (ViewPager.e item : pager.pageChangeListeners) {
			item.b(state);
		}
	}
}
