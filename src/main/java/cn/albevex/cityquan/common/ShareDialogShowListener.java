/*
 * Clears the animations on the share panel and the background once the ShareDialog's entry
 * animation ends; start and repeat events are ignored.
 */
package cn.albevex.cityquan.common;

import android.view.animation.Animation;

class ShareDialogShowListener implements Animation.AnimationListener {
	final ShareDialog owner;

	ShareDialogShowListener(ShareDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.contentLayout.clearAnimation();
		owner.backgroundView.clearAnimation();
	}

}
