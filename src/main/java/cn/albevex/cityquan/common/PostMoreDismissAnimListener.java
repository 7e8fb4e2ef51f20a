/*
 * When the menu's slide-out animation ends, this listener hides the root group and posts a
 * PostMoreDismissRunnable, so the popup closes after this callback has returned.
 */
package cn.albevex.cityquan.common;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class PostMoreDismissAnimListener implements AnimationListener {
	final PostMorePopup popup;
	
	PostMoreDismissAnimListener(PostMorePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		popup.rootGroup.setVisibility(View.GONE);
		
		// 在下一个消息循环中关闭弹窗
		Handler h = new Handler();
		h.post(new PostMoreDismissRunnable(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
