/*
 * Tracks the child wheel: each change sets the popup's selectedChild to the childItems entry at
 * the wheel's new index.
 */
package cn.albevex.cityquan.common;

import cn.albevex.cityquan.view.OnWheelChangedListener;
import cn.albevex.cityquan.view.WheelView;

class PostTypeChildListener implements OnWheelChangedListener {
	final PostTypePopup popup;

	PostTypeChildListener(PostTypePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		popup.selectedChild = popup.childItems.get(newValue);
	}
}
