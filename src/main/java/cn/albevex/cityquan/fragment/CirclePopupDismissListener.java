/*
 * When the popup is dismissed, it reaches the fragment through the header listener, clears its
 * popup reference and turns popupEnabled off.
 */
package cn.albevex.cityquan.fragment;

import android.widget.PopupWindow;

/**
 * The moved popup is closed: the fragment lets it go and does not show it again.
 */
class CirclePopupDismissListener implements PopupWindow.OnDismissListener {
	final HeaderClickListener listener;

	CirclePopupDismissListener(HeaderClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDismiss() {
		listener.fragment.popup = null;
		listener.fragment.popupEnabled = false;
	}
}
