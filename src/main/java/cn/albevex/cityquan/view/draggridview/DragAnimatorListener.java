/*
 * Blocks reordering in the grid while a swap animation runs, clearing its reorderEnabled flag when
 * the animation starts and setting it again when it ends.
 */
package cn.albevex.cityquan.view.draggridview;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class DragAnimatorListener extends AnimatorListenerAdapter {
	final DraggableGridView gridView;

	DragAnimatorListener(DraggableGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		gridView.reorderEnabled = false;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		gridView.reorderEnabled = true;
	}
}
