/*
 * Callbacks the draggable grid uses to test, move and mark items.
 */
package cn.albevex.cityquan.view.draggridview;

public interface DragGridAdapter {
    boolean isDraggable(int position);

    void moveItem(int oldPosition, int newPosition);

    void setHoverPosition(int position);
}
