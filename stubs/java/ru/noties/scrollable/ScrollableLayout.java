// Small working replacement for ru.noties Scrollable (ru.noties.scrollable), in the form this app calls; not the published library.
package ru.noties.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose header scrolls away as its content scrolls. The children are laid out as in
 * a FrameLayout (the content placed below the header and the draggable view by its top margin);
 * the layout scrolls itself from 0 up to the top of the draggable view (the tab bar, which then
 * stays at the top), and the children are measured that much taller so the content fills the
 * screen once the header is gone.
 * <p>
 * A vertical drag moves the layout first: upwards until the header is gone, then the rest of the
 * drag goes to the content; downwards only when the content can't scroll further up (asked of the
 * CanScrollVerticallyDelegate) or when the drag began on the draggable view. The hook listener
 * hears whether the content may scroll itself: true once the header is gone, false while any of it
 * shows.
 */
public class ScrollableLayout extends FrameLayout {

	/**
	 * Hears when the content may (true) or may not (false) scroll by itself.
	 */
	public interface OnCanScrollChangeListener {
		void onCanScrollChanged(boolean canScroll);
	}

	private View draggableView;
	private CanScrollVerticallyDelegate canScrollVerticallyDelegate;
	private OnScrollChangedListener onScrollChangedListener;
	private OnCanScrollChangeListener hookEventListener;

	private int maxScrollY;
	private Boolean reportedCanScroll;

	private final int touchSlop;
	private float downY;
	private float lastY;
	private boolean downOnDraggable;
	private boolean dragging;

	public ScrollableLayout(Context context) {
		this(context, null);
	}

	public ScrollableLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollableLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * The view that stays at the top once the header is gone; the header is everything above it.
	 */
	public void setDraggableView(View view) {
		this.draggableView = view;
		requestLayout();
	}

	public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
		this.canScrollVerticallyDelegate = delegate;
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		this.onScrollChangedListener = listener;
	}

	public void setHookEventListener(OnCanScrollChangeListener listener) {
		this.hookEventListener = listener;
		reportedCanScroll = null;
		reportCanScroll();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = MeasureSpec.getSize(heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxScrollY, MeasureSpec.EXACTLY));
		setMeasuredDimension(getMeasuredWidth(), height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int max = draggableTop();
		if (max != maxScrollY) {
			maxScrollY = max;
			if (getScrollY() > maxScrollY) {
				scrollTo(0, maxScrollY);
			}
			reportCanScroll();
			// measure again, the children's height depends on maxScrollY
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	/**
	 * The draggable view's top in this layout's content, 0 without one.
	 */
	private int draggableTop() {
		int top = 0;
		View view = draggableView;
		while (view != null && view != this) {
			top += view.getTop();
			view = view.getParent() instanceof View ? (View) view.getParent() : null;
		}
		return view == this ? top : 0;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(0, Math.max(0, Math.min(y, maxScrollY)));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollChangedListener != null) {
			onScrollChangedListener.onScrollChanged(t, oldt, maxScrollY);
		}
		reportCanScroll();
	}

	private void reportCanScroll() {
		boolean canScroll = getScrollY() >= maxScrollY;
		if (hookEventListener != null && (reportedCanScroll == null || reportedCanScroll != canScroll)) {
			reportedCanScroll = canScroll;
			hookEventListener.onCanScrollChanged(canScroll);
		}
	}

	/**
	 * @param dy positive when the finger moves up (the content should move up)
	 */
	private boolean layoutTakesDrag(float dy) {
		if (dy > 0) {
			return getScrollY() < maxScrollY;
		}
		if (dy < 0) {
			return getScrollY() > 0 && (downOnDraggable || canScrollVerticallyDelegate == null
					|| !canScrollVerticallyDelegate.canScrollVertically(-1));
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = lastY = event.getY();
				dragging = false;
				int draggableTop = draggableTop();
				float contentY = event.getY() + getScrollY();
				downOnDraggable = draggableView != null && contentY >= draggableTop
						&& contentY < draggableTop + draggableView.getHeight();
				break;
			case MotionEvent.ACTION_MOVE: {
				float y = event.getY();
				float dy = lastY - y;
				if (!dragging && Math.abs(y - downY) > touchSlop && layoutTakesDrag(dy)) {
					dragging = true;
					// the children let go of this gesture
					MotionEvent cancel = MotionEvent.obtain(event);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
				}
				if (dragging) {
					lastY = y;
					if (layoutTakesDrag(dy)) {
						scrollTo(0, getScrollY() + Math.round(dy));
					}
					if ((dy > 0 && getScrollY() >= maxScrollY) || (dy < 0 && getScrollY() <= 0)) {
						// the layout can't move further this way: the rest of the drag goes to the children
						dragging = false;
						MotionEvent down = MotionEvent.obtain(event);
						down.setAction(MotionEvent.ACTION_DOWN);
						super.dispatchTouchEvent(down);
						down.recycle();
					}
					return true;
				}
				lastY = y;
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					dragging = false;
					return true;
				}
				break;
		}
		return super.dispatchTouchEvent(event);
	}
}
