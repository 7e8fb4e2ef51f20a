/*
 * Once a BasePopup's animation ends, this listener detaches the finished animations from its
 * content and background views; the repeat and start callbacks are empty.
 */
package cn.albevex.cityquan.common;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class PickerAnimEndListener implements AnimationListener {
	final BasePopup picker;
	
	PickerAnimEndListener(BasePopup picker) {
		this.picker = picker;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		picker.contentView.clearAnimation();
		picker.background.clearAnimation();
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
}
