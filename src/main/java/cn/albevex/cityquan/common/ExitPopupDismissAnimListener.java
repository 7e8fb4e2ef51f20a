/*
 * Listener for the exit popup's closing animation. Only the end callback acts: it posts
 * ExitPopupDismissRunnable, which is given this listener and can read the popup from its
 * package-visible field.
 */
package cn.albevex.cityquan.common;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Closes the exit popup on a later message once its slide-out ends.
 */
class ExitPopupDismissAnimListener implements AnimationListener {
	final ExitPopup popup;

	ExitPopupDismissAnimListener(ExitPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// 在下一个消息循环中关闭弹窗
		Handler h = new Handler();
		h.post(new ExitPopupDismissRunnable(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
