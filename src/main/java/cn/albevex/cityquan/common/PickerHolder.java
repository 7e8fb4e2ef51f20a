/*
 * Listener attached to a picker's closing animation. Start and repeat do nothing, and the end
 * hands this listener to PickerDismissTask, which can reach the picker through the package-visible
 * field.
 */
package cn.albevex.cityquan.common;

import android.os.Handler;
import android.view.animation.Animation;

/**
 * Runs when a picker's slide-out animation ends and queues the actual dismiss of its window.
 */
class PickerHolder implements Animation.AnimationListener {
	/**
	 * Final and package-visible so the posted task can read the picker it belongs to.
	 */
	final BasePopup picker;

	PickerHolder(BasePopup picker) {
		this.picker = picker;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The dismiss is posted, not run directly, so the window is not torn down inside the
		// animation callback.
		new Handler().post(new PickerDismissTask(this));
	}
}
