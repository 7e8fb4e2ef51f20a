/*
 * Scroll listener that WheelDatePicker attaches to the year wheel; when scrolling stops, the
 * picker rebuilds its month range, which also rebuilds days.
 */
package cn.albevex.cityquan.util;

import cn.albevex.cityquan.view.OnWheelScrollListener;
import cn.albevex.cityquan.view.WheelView;

class MonthChangeListener implements OnWheelScrollListener {
	final WheelDatePicker owner;
	MonthChangeListener(WheelDatePicker owner) {
		this.owner = owner;
	}
	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		owner.updateMonths();
	}
}
