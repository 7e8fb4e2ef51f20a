/*
 * Grid that lets the user long-press an item and drag a translucent copy of it, reordering the
 * adapter as the finger crosses other draggable cells. DragStartListener begins a drag by filling
 * in the package-visible fields here (dragging, dragPosition, offsets, bitmap) and calling
 * showDragImage. onTouchEvent then moves the overlay on each ACTION_MOVE and ends the drag on UP
 * or CANCEL. Each crossing calls the adapter's moveItem and setHoverPosition. A
 * ReorderPreDrawListener then runs animateReorder on the next draw and advances dragPosition,
 * while DragAnimatorListener blocks further reorders until that animation ends.
 */
package cn.albevex.cityquan.view.draggridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import cn.albevex.cityquan.util.DensityUtil;
import cn.albevex.cityquan.view.CustomGridView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.LinkedList;
import java.util.List;

public class DraggableGridView extends CustomGridView {
    /**
     * Adapter position of the dragged item; ReorderPreDrawListener advances it to each new slot
     * once the reorder animation has been started.
     */
    int dragPosition;
    /**
     * The adapter cast to DragGridAdapter in setAdapter; it stays null until an adapter is set.
     */
    DragGridAdapter dragAdapter;
    boolean dragging = false;
    private int columnWidth;
    /**
     * Column count used by animateReorder. It is AUTO_FIT until onMeasure resolves a concrete
     * count.
     */
    private int numColumns;
    private boolean numColumnsSet;
    private int horizontalSpacing;
    private WindowManager windowManager;
    private ImageView dragImageView;
    private WindowManager.LayoutParams windowParams;
    int statusBarHeight;

    /**
     * downX/downY hold the finger position in grid coordinates at ACTION_DOWN; dragX/dragY hold
     * the latest overlay position in window coordinates.
     */
    private int downX, downY, dragX, dragY;
    Bitmap dragBitmap;
    /**
     * Window position of the dragged item's top-left corner at drag start, with the status bar
     * height taken off the y value.
     */
    int dragOffsetX, dragOffsetY;

    View dragItemView = null;

    /**
     * Cleared by DragAnimatorListener while a reorder animation runs, so handleDragOver makes no
     * new moves mid-animation.
     */
    boolean reorderEnabled = true;

    /**
     * The listener that starts drags; it stays installed on the superclass, while callers'
     * listeners are kept in userLongClickListener.
     */
    OnItemLongClickListener longClickListener = new DragStartListener(this);

    public DraggableGridView(Context context) {
        this(context, null);
    }

    public DraggableGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * numColumns and numColumnsSet have no field initializers, so a count set through
     * setNumColumns during the superclass constructor survives. Otherwise the count starts as
     * AUTO_FIT.
     */
    public DraggableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        statusBarHeight = DensityUtil.getStatusBarHeight(context);

        if (!numColumnsSet) {
            numColumns = AUTO_FIT;
        }
        setOnCustomItemLongClickListener(longClickListener);
    }

    /**
     * Caller's long-click listener. DragStartListener invokes it only for draggable items, just
     * before the drag begins.
     */
    OnItemLongClickListener userLongClickListener;

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        userLongClickListener = listener;
    }

    /**
     * Installs the longClickListener field on the superclass and makes the view long-clickable, so
     * long presses reach DragStartListener.
     */
    protected void setOnCustomItemLongClickListener(OnItemLongClickListener listener) {
        if (!isLongClickable()) {
            setLongClickable(true);
        }
        super.setOnItemLongClickListener(longClickListener);
    }

    /**
     * A null adapter, or any adapter not implementing DragGridAdapter, throws after
     * super.setAdapter has run; dragAdapter then keeps its previous value.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (!(adapter instanceof DragGridAdapter))
            throw new IllegalStateException("the adapter must be implements DragGridAdapter");

        this.dragAdapter = (DragGridAdapter) adapter;
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        numColumnsSet = true;
        this.numColumns = numColumns;
    }

    @Override
    public void setColumnWidth(int columnWidth) {
        super.setColumnWidth(columnWidth);
        this.columnWidth = columnWidth;
    }

    @Override
    public void setHorizontalSpacing(int horizontalSpacing) {
        super.setHorizontalSpacing(horizontalSpacing);
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 自动列数时，按列宽和水平间距算出实际列数
        if (numColumns == AUTO_FIT) {
            if (columnWidth > 0) {
                int gridWidth = Math.max(MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight(),
                        0);
                // Example: content width 1000, columnWidth 300, spacing 60. fitNum starts at
                // 1000/300 = 3; 3*300 + 2*60 = 1020 exceeds 1000, so it drops to 2 (660 fits). A
                // width below one column gives 1 column, and a columnWidth of 0 gives 2.
                int fitNum = gridWidth / columnWidth;
                if (fitNum > 0) {
                    while (fitNum != 1 && columnWidth * fitNum + (fitNum - 1) * horizontalSpacing > gridWidth) {
                        fitNum--;
                    }
                    // Once stored, numColumns is no longer AUTO_FIT, so later measures keep this
                    // count even if the width changes.
                    numColumns = fitNum;
                } else {
                    numColumns = 1;
                }
            } else {
                numColumns = 2;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is the reference for the finger travel that ACTION_MOVE adds to
                // the drag offsets.
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // 禁止父控件拦截触摸事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // During a drag, UP or CANCEL ends it and returns without passing the event to the
                // superclass.
                if (dragging) {
                    if (dragImageView != null) {
                        endDrag();
                    }
                    dragOffsetX = dragOffsetY = 0;
                    dragging = false;
                    // Reinstalls the drag long-click listener so the next long press can start a
                    // new drag.
                    setOnCustomItemLongClickListener(longClickListener);
                    // 允许父控件重新拦截触摸事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return handled;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Every MOVE is consumed here without reaching the superclass. While dragging, an
                // item at window (100, 300) with the finger moved by (+40, -20) puts the overlay
                // at (140, 280).
                if (dragging && dragImageView != null) {
                    dragX = (int) (ev.getX() - downX + dragOffsetX);
                    dragY = (int) (ev.getY() - downY + dragOffsetY);

                    updateDragImage(dragX, dragY);
                }
                return handled;
        }
        handled = super.onTouchEvent(ev);
        return handled;
    }

    /**
     * Adds the bitmap as a 55% alpha overlay window at the given window coordinates. The overlay
     * is neither focusable nor touchable, so it never takes touch events from the grid underneath.
     */
    final void showDragImage(Bitmap bitmap, int downX, int downY) {
        windowParams = new WindowManager.LayoutParams();
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowParams.x = downX;
        windowParams.y = downY;
        windowParams.alpha = 0.55f;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        dragImageView = new ImageView(getContext());
        dragImageView.setImageBitmap(bitmap);
        windowManager.addView(dragImageView, windowParams);
    }

    /**
     * Removing the overlay only when it is present lets endDrag run even if no overlay was added.
     */
    private void hideDragImage() {
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
    }

    private void updateDragImage(int x, int y) {
        windowParams.x = x;
        windowParams.y = y;
        windowManager.updateViewLayout(dragImageView, windowParams);
        // The overlay is in window coordinates; the finger's grid-local point picks the target cell.
        handleDragOver(x - dragOffsetX + downX, y - dragOffsetY + downY);
    }

    /**
     * Reorders only when the finger is over a different valid cell, no animation is running and
     * the target is draggable. The adapter moves the data first, and the pre-draw listener
     * animates once the new layout is about to draw.
     */
    private void handleDragOver(int x, int y) {
        int position = pointToPosition(x, y);
        if (position != dragPosition && position != INVALID_POSITION && reorderEnabled && dragAdapter.isDraggable(position)) {
            dragAdapter.moveItem(dragPosition, position);
            dragAdapter.setHoverPosition(position);

            final ViewTreeObserver observer = getViewTreeObserver();
            observer.addOnPreDrawListener(new ReorderPreDrawListener(this, observer, position));
        }
    }

    /**
     * Animates translationX and translationY together toward the end values, so a cell slides from
     * where its content used to sit.
     */
    private AnimatorSet createSwapAnimator(View view, float fromX, float toX, float fromY, float toY) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "translationX", fromX, toX);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
        set.playTogether(animatorX, animatorY);
        return set;
    }

    /**
     * After moveItem, each cell between the two positions shows its neighbour's item, so it
     * animates from that neighbour's place back to zero offset. Going forward, a cell at a row end
     * (e.g. position 3 with 4 columns) starts three widths left and one row down, where position 4
     * sat. Other cells start one width right. Going backward mirrors this for first-column cells.
     * All slides run together for 300 ms.
     */
    final void animateReorder(int oldPosition, int newPosition) {
        boolean isForward = newPosition > oldPosition;
        List<Animator> resultList = new LinkedList<Animator>();
        if (isForward) {
            for (int pos = oldPosition; pos < newPosition; pos++) {
                // getChildAt indexes only visible children, so each position in the range must be
                // on screen.
                View view = getChildAt(pos - getFirstVisiblePosition());
                System.out.println(pos);
                if ((pos + 1) % numColumns == 0) {
                    resultList.add(createSwapAnimator(view, -view.getWidth() * (numColumns - 1), 0, view.getHeight(), 0));
                } else {
                    resultList.add(createSwapAnimator(view, view.getWidth(), 0, 0, 0));
                }
            }
        } else {
            for (int pos = oldPosition; pos > newPosition; pos--) {
                View view = getChildAt(pos - getFirstVisiblePosition());
                // (pos + numColumns) % numColumns equals pos % numColumns, so this holds for cells
                // in the first column.
                if ((pos + numColumns) % numColumns == 0) {
                    resultList.add(createSwapAnimator(view, view.getWidth() * (numColumns - 1), 0, -view.getHeight(), 0));
                } else {
                    resultList.add(createSwapAnimator(view, -view.getWidth(), 0, 0, 0));
                }
            }
        }
        AnimatorSet resultSet = new AnimatorSet();
        resultSet.playTogether(resultList);
        resultSet.setDuration(300);
        resultSet.setInterpolator(new AccelerateDecelerateInterpolator());
        resultSet.addListener(new DragAnimatorListener(this));
        resultSet.start();
    }

    private void endDrag() {
        // The dragged slot may be scrolled off screen, so its view can be null. Then the hidden
        // cell is shown again, the hover is cleared with INVALID_POSITION, and the overlay is
        // removed.
        View view = getChildAt(dragPosition - getFirstVisiblePosition());
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        dragAdapter.setHoverPosition(AdapterView.INVALID_POSITION);
        hideDragImage();
    }
}
