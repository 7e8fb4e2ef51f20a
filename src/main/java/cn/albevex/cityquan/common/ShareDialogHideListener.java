/*
 * When the ShareDialog's exit animation ends, hides its root view and posts the window dismissal
 * to a Handler instead of dismissing inside the animation callback.
 */
package cn.albevex.cityquan.common;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

class ShareDialogHideListener implements Animation.AnimationListener {
	final ShareDialog owner;

	ShareDialogHideListener(ShareDialog owner) {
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
		owner.rootGroup.setVisibility(View.GONE);

		Handler handler = new Handler();
		handler.post(new ShareDialogDismissTask(this));
	}

}
