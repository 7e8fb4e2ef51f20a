/*
 * Keeps the current index plus scrollingOffset, and draws the items around the current one shifted
 * by that offset. Drags go through a GestureDetector straight into doScroll. A fling drives a
 * Scroller whose y positions computeScroll turns into doScroll deltas. Every drag or fling ends in
 * justify, which animates the offset to the nearest item before finishScrolling. doScroll turns
 * each whole item height of offset into a change of current item, so the offset stays under one
 * item height except at the ends of a wheel that is not cyclic.
 */
package cn.albevex.cityquan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.view.a.WheelAdapter;

/**
 * Picker wheel: the adapter's items in a column, five in view, the middle one being the current
 * item. It is dragged or flung up and down and always comes to rest on an item. A cyclic wheel
 * goes round from the last item to the first.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int JUSTIFY_DURATION = 300;

    /**
     * The state tells what the scroller is doing: nothing, a fling (followed by justify when it
     * ends), or the justify slide (followed by finishScrolling).
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_FLING = 1;
    private static final int STATE_JUSTIFY = 2;

    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private String label;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int itemHeight;
    private final int padding;

    // How far the items are moved down from their resting place, in px.
    private int scrollingOffset;
    /**
     * True from the first drag or fling of a gesture until finishScrolling, so the listeners get
     * one started call and one finished call per scroll.
     */
    private boolean scrollingPerformed;
    private int state = STATE_NONE;
    private int lastScrollY;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float textSize = getResources().getDimensionPixelSize(R.dimen.select_date_textsize);
        itemPaint.setTextSize(textSize);
        itemPaint.setColor(0xFF999999);
        currentPaint.setTextSize(textSize);
        currentPaint.setColor(0xFF333333);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        // Example: 20 px text gives 44 px item slots.
        itemHeight = (int) (textSize * 2.2f);
        padding = (int) (10 * getResources().getDisplayMetrics().density);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling or justify where it is, and any part-item offset
                // left over is justified on release.
                if (state != STATE_NONE) {
                    scroller.forceFinished(true);
                    state = STATE_NONE;
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is positive when the finger moves up, so the sign is flipped to make
                // the items follow the finger.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                // The fling works on a y axis where item n sits at n*itemHeight and a positive
                // offset lowers y. For example, item 3 with offset 10 and 50 px items starts at
                // 140.
                lastScrollY = currentItem * itemHeight - scrollingOffset;
                // A cyclic wheel gets bounds wide enough to act as endless while staying well
                // inside int range. A plain wheel's fling stays within the list's height.
                int maxY = cyclic ? Integer.MAX_VALUE / 2 : itemsCount() * itemHeight;
                int minY = cyclic ? -maxY : 0;
                // The velocity is halved and reversed: a downward fling lowers y, which
                // computeScroll turns into positive doScroll deltas that show earlier items.
                scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
                state = STATE_FLING;
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // The width depends on the items' text, hence requestLayout.
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes wrap round on a cyclic wheel and are ignored otherwise. A change is
     * reported to the changing listeners.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Example: with 10 items, -3 becomes 7 and 23 becomes 3.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    /**
     * The item's unformatted value where the adapter has one (a number without its unit),
     * otherwise its text.
     */
    public String getItemText(int index) {
        if (adapter == null) {
            return null;
        }
        String raw = adapter.getRawItem(index);
        return raw != null ? raw : adapter.getItem(index);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * Text drawn after the current item, such as a unit.
     */
    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void startScrolling() {
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        state = STATE_NONE;
        // A tap with no movement reaches this point through justify without a started call, so no
        // finished call is made either.
        if (scrollingPerformed) {
            scrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /**
     * Moves the items down by delta px; every full item height passed makes the previous (or,
     * upwards, the next) item current. A wheel that is not cyclic keeps the rest of the move as
     * an overshoot at its ends, which justify takes back.
     */
    private void doScroll(int delta) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        scrollingOffset += delta;
        int steps = scrollingOffset / itemHeight;
        // Integer division keeps only whole item heights. Example with 50 px items: item 5, offset
        // 0 and delta 120 give steps 2, item 3 current, and 20 px left over.
        int pos = currentItem - steps;
        if (cyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // At the top of a plain wheel the move stops on item 0. From item 1 with offset 120,
            // steps becomes 1 and 70 px stay as overshoot.
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            // The same happens at the bottom. With 10 items, from item 8 with offset -120, steps
            // becomes -1, item 9 becomes current, and -70 stays.
            steps = currentItem - count + 1;
            pos = count - 1;
        }
        // The offset is read before setCurrentItem, which calls the changing listeners, and the
        // remainder is worked out from that reading.
        int offset = scrollingOffset;
        setCurrentItem(pos);
        scrollingOffset = offset - steps * itemHeight;
        invalidate();
    }

    /**
     * Animates the items to rest on the nearest item.
     */
    private void justify() {
        int target = 0;
        // More than half an item down means the previous item wins, unless a plain wheel is
        // already at item 0. The mirror rule holds for the next item.
        if (scrollingOffset > itemHeight / 2 && (cyclic || currentItem > 0)) {
            target = itemHeight;
        } else if (scrollingOffset < -itemHeight / 2 && (cyclic || currentItem < itemsCount() - 1)) {
            target = -itemHeight;
        }
        // Example with 50 px items: offset 30 gives target 50 and delta 20, so doScroll makes the
        // previous item current at offset 0. Offset 10 gives delta -10 and a slide back.
        int delta = target - scrollingOffset;
        if (delta == 0) {
            finishScrolling();
            return;
        }
        state = STATE_JUSTIFY;
        lastScrollY = 0;
        // The scroller runs y from 0 to -delta, and computeScroll's lastScrollY - y steps then add
        // up to +delta.
        scroller.startScroll(0, 0, 0, -delta, JUSTIFY_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (state == STATE_NONE) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = lastScrollY - y;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (!scroller.isFinished()) {
                postInvalidateOnAnimation();
                return;
            }
        }
        // A finished fling can stop between items, so justify follows it; a finished justify ends
        // the scroll.
        if (state == STATE_FLING) {
            justify();
        } else {
            finishScrolling();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The wheel keeps the drag, so a scrolling parent does not take it over.
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A release with no fling running starts justify. When onFling has just set STATE_FLING,
        // computeScroll justifies after the fling instead.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && state == STATE_NONE) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        int count = itemsCount();
        // Only the first 200 items are measured, which bounds the cost for long adapters; later
        // items do not affect the width.
        for (int i = 0; i < count && i < 200; i++) {
            String text = adapter.getItem(i);
            if (text != null) {
                textWidth = Math.max(textWidth, currentPaint.measureText(text));
            }
        }
        if (label != null) {
            // The label is drawn after the current item, so its width and a padding gap are added.
            textWidth += padding + currentPaint.measureText(label);
        }
        int width = (int) textWidth + 2 * padding + getPaddingLeft() + getPaddingRight();
        int height = VISIBLE_ITEMS * itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // centerY is the middle of the content area. The current item's slot spans half an item
        // height above and below it, and the two lines mark that slot.
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        int top = centerY - itemHeight / 2;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);

        int count = itemsCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = currentPaint.getFontMetrics();
        // Shifting the baseline by half of -(ascent+descent) centres the glyphs vertically on y.
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        // One item more on each side, so items sliding in are drawn too.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // Example with 50 px items and offset 20: the item above the current one is drawn 30
            // px above the centre.
            float y = centerY + i * itemHeight + scrollingOffset + baselineShift;
            Paint paint = i == 0 ? currentPaint : itemPaint;
            float textWidth = paint.measureText(text);
            canvas.drawText(text, centerX - textWidth / 2, y, paint);
            if (i == 0 && label != null) {
                // The label sits half a padding to the right of the current item's text and moves
                // with it.
                canvas.drawText(label, centerX + textWidth / 2 + padding / 2f, y, paint);
            }
        }
    }
}
