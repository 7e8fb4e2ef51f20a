/*
 * Starts a drag on a long press of a draggable item. It forwards the press to any user listener
 * and records the drag state on the grid. It then snapshots the item into a bitmap, shows that
 * bitmap as a floating overlay and hides the original cell.
 */
package cn.albevex.cityquan.view.draggridview;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterView;

class DragStartListener implements AdapterView.OnItemLongClickListener {
	
	final DraggableGridView gridView;
	
	DragStartListener(DraggableGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning false leaves non-draggable items to normal long-press handling, and the user
		// listener is not called for them.
		if (!gridView.dragAdapter.isDraggable(position))
			return false;

		if (gridView.userLongClickListener != null)
			gridView.userLongClickListener.onItemLongClick(parent, view, position, id);

		gridView.dragging = true;
		gridView.dragPosition = position;
		gridView.dragItemView = view;
		// 获取它基于window的位置
		Rect frame = new Rect();
		view.getGlobalVisibleRect(frame);
		// The window position minus the status bar height gives the overlay's start point.
		// ACTION_MOVE later adds the finger's travel to these offsets.
		gridView.dragOffsetY = frame.top - gridView.statusBarHeight;
		gridView.dragOffsetX = frame.left;

		gridView.dragItemView.setDrawingCacheEnabled(true);
		gridView.dragBitmap = Bitmap.createBitmap(gridView.dragItemView.getDrawingCache());

		gridView.dragItemView.destroyDrawingCache();
		gridView.showDragImage(gridView.dragBitmap, gridView.dragOffsetX, gridView.dragOffsetY);

		// 隐藏等待重新排的那个item
		gridView.dragItemView.setVisibility(View.INVISIBLE);
		return true;
	}

}
