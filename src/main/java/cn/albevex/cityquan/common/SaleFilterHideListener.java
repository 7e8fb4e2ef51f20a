/*
 * Reacts to a SaleFilterPopup's hide animation. When the animation starts, the anchor text and
 * arrow go back to their normal look. When it ends, the root view is hidden and the window
 * dismissal is posted to a Handler.
 */
package cn.albevex.cityquan.common;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import cn.albevex.cityquan.R;

class SaleFilterHideListener implements Animation.AnimationListener {
	final SaleFilterPopup owner;

	SaleFilterHideListener(SaleFilterPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.anchorView.setTextColor(owner.activity.getResources().getColor(R.color.grey7));
		if (owner.arrowView != null) {
			owner.arrowView.setBackgroundResource(R.mipmap.icon_pop_arrow1_normal);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.rootGroup.setVisibility(View.GONE);

		// Posting runs dismiss() on a later pass of the looper instead of inside this animation
		// callback.
		Handler handler = new Handler();
		handler.post(new SaleFilterDismissTask(this));
	}
}
