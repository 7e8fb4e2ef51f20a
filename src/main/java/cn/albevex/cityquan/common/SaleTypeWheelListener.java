/*
 * Keeps SaleTypePopup.selected in step with the wheel. newValue is used directly as an index into
 * the categories list that the wheel adapter was built from.
 */
package cn.albevex.cityquan.common;

import cn.albevex.cityquan.view.OnWheelChangedListener;
import cn.albevex.cityquan.view.WheelView;

class SaleTypeWheelListener implements OnWheelChangedListener {
	final SaleTypePopup owner;

	SaleTypeWheelListener(SaleTypePopup owner) {
		this.owner = owner;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		owner.selected = owner.categories.get(newValue);
	}
}
