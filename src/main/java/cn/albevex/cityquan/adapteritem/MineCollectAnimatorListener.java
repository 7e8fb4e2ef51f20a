/*
 * Shifts a MineCollectItemView's content view sideways on each animator frame by moving its
 * margins from startMargin toward endMargin.
 */
package cn.albevex.cityquan.adapteritem;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class MineCollectAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

	final MineCollectItemView view;

	final FrameLayout.LayoutParams params;

	final int startMargin;

	final int endMargin;

	MineCollectAnimatorListener(MineCollectItemView view,
			FrameLayout.LayoutParams params, int startMargin, int endMargin) {
		this.view = view;
		this.params = params;
		this.startMargin = startMargin;
		this.endMargin = endMargin;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		// Linear interpolation that assumes the animator yields Float values; for example,
		// startMargin 0, endMargin -120 and animated value 0.5 give a leftMargin of -60.
		this.params.leftMargin = (int) (this.startMargin + (this.endMargin - this.startMargin)
				* ((Float) animator.getAnimatedValue()).floatValue());
		// rightMargin is always the negation of leftMargin, so -60 becomes 60.
		this.params.rightMargin = (0 - this.params.leftMargin);
		// Reassigning the params makes the content view lay itself out again with the new margins.
		view.contentView.setLayoutParams(this.params);
	}
	
}
