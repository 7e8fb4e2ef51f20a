/*
 * Listener for the fade-in started by BasePopupWindow.fadeIn; when the animation ends it clears
 * the animation from the root view, which fadeIn has already made visible.
 */
package cn.albevex.cityquan.popup;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {

	final BasePopupWindow popup;

	ShowAnimationListener(BasePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		popup.rootView.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
