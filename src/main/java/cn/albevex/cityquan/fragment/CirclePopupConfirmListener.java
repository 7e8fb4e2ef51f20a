/*
 * Forwards a tap on the popup's tip to the header listener's onCircleClick, passing along the
 * tapped view.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;

/**
 * A tap on the moved popup's tip opens the yeah home, where the circle moved to.
 */
class CirclePopupConfirmListener implements View.OnClickListener {
	final HeaderClickListener listener;

	CirclePopupConfirmListener(HeaderClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.onCircleClick(v);
	}
}
