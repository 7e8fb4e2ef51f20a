/*
 * When the menu's slide-in animation ends, this listener detaches the finished animations from the
 * radio group and the backdrop, while the arrow keeps its own; the other callbacks are empty.
 */
package cn.albevex.cityquan.common;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class PostMoreShowAnimListener implements AnimationListener {
	final PostMorePopup popup;

	PostMoreShowAnimListener(PostMorePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		popup.moreGroup.clearAnimation();
		popup.backgroundView.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
