/*
 * Hides the header's arrow once an animation it listens to finishes; XListViewHeader attaches it
 * to its bounce animation set, and the start and repeat callbacks do nothing.
 */
package cn.albevex.cityquan.widget;

import android.view.View;
import android.view.animation.Animation;

class HeaderAnimationListener implements Animation.AnimationListener {

	final XListViewHeader header;


	HeaderAnimationListener(XListViewHeader header) {
		this.header = header;
	}

	@Override
	public void onAnimationStart(
			Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		header.arrow.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
