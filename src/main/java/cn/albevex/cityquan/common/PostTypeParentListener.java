/*
 * On a parent wheel change, takes the parent at the new index and rebuilds the child wheel from
 * that parent's sub-forums; for example, index 2 selects parentItems.get(2) and loads its forums.
 */
package cn.albevex.cityquan.common;

import cn.albevex.cityquan.view.OnWheelChangedListener;
import cn.albevex.cityquan.view.WheelView;

class PostTypeParentListener implements OnWheelChangedListener {
	final PostTypePopup popup;

	PostTypeParentListener(PostTypePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		popup.selectedParent = popup.parentItems.get(newValue);
		popup.updateChildItems();
	}
}
