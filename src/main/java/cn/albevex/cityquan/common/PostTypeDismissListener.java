/*
 * When the type popup closes, resets its arrow view, if one is set, to the downward arrow icon.
 */
package cn.albevex.cityquan.common;

import android.widget.PopupWindow.OnDismissListener;

import cn.albevex.cityquan.R;

class PostTypeDismissListener implements OnDismissListener {
	final PostTypePopup popup;

	PostTypeDismissListener(PostTypePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onDismiss() {
		if (popup.arrowView != null) {
			popup.arrowView.setBackgroundResource(R.mipmap.icon_pop_arrow_down);
		}
	}
}
