/*
 * Finishes the fade-out started by BasePopupWindow.fadeOut: it hides the root view, clears its
 * animation and then posts the real dismissal.
 */
package cn.albevex.cityquan.popup;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	final BasePopupWindow popup;

	HideAnimationListener(BasePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		popup.rootView.setVisibility(View.INVISIBLE);
		popup.rootView.clearAnimation();
		// new Handler() binds to the current thread's looper, so the dismissal runs after this
		// animation callback returns instead of inside it.
		Handler handler = new Handler();
		handler.post(new HideFinishRunnable(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
