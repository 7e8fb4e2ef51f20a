/*
 * Whenever the SaleTypePopup's window is dismissed, turns the caller's arrow back to its down
 * image, undoing the up arrow that BasePopup.show set.
 */
package cn.albevex.cityquan.common;

import android.widget.PopupWindow;

import cn.albevex.cityquan.R;

class SaleTypeDismissListener implements PopupWindow.OnDismissListener {
	final SaleTypePopup owner;

	SaleTypeDismissListener(SaleTypePopup owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		if (owner.arrowView != null) {
			owner.arrowView.setBackgroundResource(R.mipmap.icon_pop_arrow_down);
		}
	}
}
