/*
 * One-shot pre-draw hook: once the grid has laid out after moveItem, it removes itself, animates
 * from the old drag position to the new one, then records the new position. Returning true lets
 * that frame draw.
 */
package cn.albevex.cityquan.view.draggridview;

import android.view.ViewTreeObserver;

class ReorderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final DraggableGridView gridView;
	final ViewTreeObserver observer;
	final int position;

	ReorderPreDrawListener(DraggableGridView gridView, ViewTreeObserver observer, int position) {
		this.gridView = gridView;
		this.observer = observer;
		this.position = position;
	}

	@Override
	public boolean onPreDraw() {
		observer.removeOnPreDrawListener(this);
		gridView.animateReorder(gridView.dragPosition, position);

		gridView.dragPosition = position;

		return true;
	}
}
