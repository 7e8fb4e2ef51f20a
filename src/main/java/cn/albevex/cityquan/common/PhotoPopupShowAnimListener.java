/*
 * When the photo popup's slide-in animation ends, this listener detaches the finished animations
 * from its content and backdrop views; the repeat and start callbacks do nothing.
 */
package cn.albevex.cityquan.common;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class PhotoPopupShowAnimListener implements AnimationListener {
	final PhotoSelectPopup popup;

	PhotoPopupShowAnimListener(PhotoSelectPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		popup.contentView.clearAnimation();
		popup.backgroundView.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
