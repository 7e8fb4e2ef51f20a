/*
 * Finishes the popup's activity when the exit popup closes, unless its stayOnDismiss flag is still
 * true.
 */
package cn.albevex.cityquan.common;

import android.widget.PopupWindow.OnDismissListener;

class ExitPopupDismissListener implements OnDismissListener {
	final ExitPopup popup;
	
	ExitPopupDismissListener(ExitPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onDismiss() {
		if (!popup.stayOnDismiss) {
			popup.activity.finish();
		}
	}
}
