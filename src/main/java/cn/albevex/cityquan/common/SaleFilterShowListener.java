/*
 * Reacts to the SaleFilterPopup's list slide-in. When it starts, the anchor text takes the common
 * color and the arrow shows its pressed image. When it ends, the animations on the filter wrap and
 * the background are cleared.
 */
package cn.albevex.cityquan.common;

import android.view.animation.Animation;

import cn.albevex.cityquan.R;

class SaleFilterShowListener implements Animation.AnimationListener {
	final SaleFilterPopup owner;

	SaleFilterShowListener(SaleFilterPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.anchorView.setTextColor(owner.activity.getResources().getColor(R.color.common));
		if (owner.arrowView != null) {
			owner.arrowView.setBackgroundResource(R.mipmap.icon_pop_arrow1_pressed);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.filterWrap.clearAnimation();
		owner.backgroundView.clearAnimation();
	}
}
