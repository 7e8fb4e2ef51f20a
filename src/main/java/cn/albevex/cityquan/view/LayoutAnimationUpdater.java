/*
 * Animation update callback that slides the two stacked views of a DoubleMsgLayout by rewriting
 * their top margins from the animator's integer value, so one view moves out while the other moves
 * in.
 */
package cn.albevex.cityquan.view;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class LayoutAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
	final DoubleMsgLayout layout;
	final FrameLayout.LayoutParams topParams;
	final boolean fromTop;
	final int offset;
	final FrameLayout.LayoutParams bottomParams;

	LayoutAnimationUpdater(DoubleMsgLayout layout, FrameLayout.LayoutParams topParams, boolean fromTop, int offset, FrameLayout.LayoutParams bottomParams) {
		this.layout = layout;
		this.topParams = topParams;
		this.fromTop = fromTop;
		this.offset = offset;
		this.bottomParams = bottomParams;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int progress = (Integer) animation.getAnimatedValue();

		// The views always stay offset apart, e.g. offset 100 and progress 40 give margins -40 and
		// 60 with fromTop, or -60 and 40 without.
		topParams.topMargin = fromTop ? -progress : progress - offset;
		bottomParams.topMargin = fromTop ? offset - progress : progress;

		this.layout.topView.setLayoutParams(topParams);
		this.layout.bottomView.setLayoutParams(bottomParams);
	}
}
