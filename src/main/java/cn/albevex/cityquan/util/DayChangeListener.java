/*
 * Scroll listener that has its WheelDatePicker rebuild the day range when a wheel stops; the
 * picker attaches it to the month wheel.
 */
package cn.albevex.cityquan.util;

import cn.albevex.cityquan.view.OnWheelScrollListener;
import cn.albevex.cityquan.view.WheelView;

 class DayChangeListener implements OnWheelScrollListener {
	final WheelDatePicker owner;
	
	DayChangeListener(WheelDatePicker owner) {
		this.owner = owner;
	}
	
	@Override
	public void onScrollingStarted(WheelView wheel) {
	}
	
	@Override
	public void onScrollingFinished(WheelView wheel) {
		owner.updateDays();
	}
}
