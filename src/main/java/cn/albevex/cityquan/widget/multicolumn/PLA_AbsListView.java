/*
 * Lays out a two-column waterfall inside a scrolled ViewGroup and moves it by touch or with an
 * OverScroller. Measuring is lazy: ensureItems measures items in adapter order and appends each
 * item's column, top and height to itemRects. fill() turns that table into child layouts for the
 * current scrollY, attaching views through obtainView and returning off-screen ones to the scrap
 * pool through recycleItem. onLayout either rebuilds the table when dataChanged is set or cuts it
 * back from the first item whose height changed. Drags, flings and scrollToPosition all move
 * through scrollContentBy or computeScroll, which wrap scrollTo in ownScroll so onScrollChanged
 * does not request another layout.
 */
package cn.albevex.cityquan.widget.multicolumn;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;

/**
 * Waterfall list: header views across the full width, then the adapter's items, each put under
 * the shortest of two columns, then footer views. Only the items on screen are attached; the
 * others go back to the adapter as convert views. The list scrolls by its own scrollY, so the
 * children are laid out at their position in the whole content.
 */
public abstract class PLA_AbsListView extends PLA_AdapterView<ListAdapter> {

    /**
     * Callbacks for the scroll state and the visible range; positions count the headers first,
     * then the adapter items, then the footers.
     */
    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(PLA_AbsListView view, int scrollState);

        void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    /**
     * Used both to split the width and to search for the shortest column; columnBottoms is sized
     * by it.
     */
    private static final int COLUMN_COUNT = 2;

    private ListAdapter adapter;
    /**
     * A change or an invalidation only marks the table stale; the rebuild happens in the next
     * onLayout, which recycles every item and clears itemRects.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            requestLayout();
        }
    };
    /**
     * Starts true so the first layout builds the table from scratch; it is set again by a new
     * adapter, a data change or a new column width.
     */
    private boolean dataChanged = true;

    private final ArrayList<View> headerViews = new ArrayList<View>();
    private final ArrayList<View> footerViews = new ArrayList<View>();
    /**
     * Sums of the measured heights of the non-GONE headers and footers, recomputed on every
     * onMeasure; item tops in content coordinates start at paddingTop + headersHeight.
     */
    private int headersHeight;
    private int footersHeight;

    // Layout of the items measured so far, as {column, top, height}; top is counted from the
    // bottom of the headers, so a header changing height does not move them in this table.
    private final ArrayList<int[]> itemRects = new ArrayList<int[]>();
    /**
     * Bottom of each column measured from the top of the items, equal to the largest top + height
     * stored for that column; the next item goes under the shortest one.
     */
    private final int[] columnBottoms = new int[COLUMN_COUNT];
    private int columnWidth;

    // Attached item views and their view types by adapter position, and detached ones by type.
    private final SparseArray<View> activeItems = new SparseArray<View>();
    private final SparseIntArray activeTypes = new SparseIntArray();
    private final SparseArray<ArrayList<View>> scrapViews = new SparseArray<ArrayList<View>>();

    private OnScrollListener onScrollListener;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * True only while this class calls scrollTo itself, so onScrollChanged can tell its own
     * scrolls from scrolls started outside it.
     */
    private boolean ownScroll;

    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private float downY;
    private float lastMotionY;
    private boolean dragging;

    private static final int[] PRESSED_STATE = {android.R.attr.state_pressed};
    private Drawable selector;
    /**
     * Child shown as pressed and drawn over by the selector; it is cleared when a drag starts,
     * when the touch ends or when the view is recycled.
     */
    private View pressedView;

    public PLA_AbsListView(Context context) {
        this(context, null);
    }

    public PLA_AbsListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLA_AbsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        setWillNotDraw(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter stops notifying before the new one is registered, so only the current
        // adapter can mark the table stale.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Views of the old adapter must not be handed to the new one.
        recycleAllItems();
        scrapViews.clear();
        dataChanged = true;
        // As in ListView, a new adapter starts at the top.
        scroller.forceFinished(true);
        // ownScroll keeps onScrollChanged from asking for a layout, because the requestLayout
        // below already does that.
        ownScroll = true;
        scrollTo(getScrollX(), 0);
        ownScroll = false;
        requestLayout();
    }

    /**
     * Headers take positions in the order they are added and are attached at once, so they are
     * children before any item.
     */
    public void addHeaderView(View v) {
        headerViews.add(v);
        addView(v);
    }

    public void addFooterView(View v) {
        footerViews.add(v);
        addView(v);
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    /**
     * Drawn behind the item under the finger.
     */
    public void setSelector(int resId) {
        selector = getResources().getDrawable(resId);
    }

    /**
     * Top of the scrolled content relative to the top of the list (0 or negative).
     */
    public int getScrollChildTop() {
        return -getScrollY();
    }

    /**
     * Scrolls smoothly until the row at position is offset px below the top of the list, or as
     * near as the content allows.
     */
    public void scrollToPosition(int position, int offset) {
        // The target is in content coordinates: the top padding plus the heights of the headers
        // before position, or for an item, all headers plus the item's top in its column. Example:
        // paddingTop 0, headers of 100 and 50 px, an item with top 400 gives 550; offset 20 makes
        // it scrollY 530.
        int target = getPaddingTop();
        int headerCount = headerViews.size();
        if (position < headerCount) {
            for (int i = 0; i < position; i++) {
                target += heightOf(headerViews.get(i));
            }
        } else {
            int index = position - headerCount;
            // Items up to index are measured first so their entry exists; if the adapter has fewer
            // items, the target falls back to the bottom of the longest column.
            ensureItems(0, index + 1);
            target += headersHeight + (index < itemRects.size() ? itemRects.get(index)[1] : maxColumnBottom());
        }
        // Clamped only at 0 here; during the animation computeScroll stops at the bottom of the
        // content, because scrollContentBy cannot move past it.
        target = Math.max(0, target - offset);
        scroller.forceFinished(true);
        scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), 400);
        // Reported as a fling so that computeScroll switches the state to idle when the animation
        // ends.
        reportScrollState(OnScrollListener.SCROLL_STATE_FLING);
        postInvalidateOnAnimation();
    }

    /**
     * Lets a subclass take a drag at the top of the content (pull-to-refresh). dy is positive
     * when the finger moves down. Returns true if the list must not scroll for it.
     */
    protected boolean onPull(int dy) {
        return false;
    }

    /**
     * Called when the finger leaves after a drag.
     */
    protected void onRelease() {
    }

    /**
     * Called after each layout or scroll with the visible range, before the scroll listener.
     */
    protected void onItemsScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The list always takes the full size of its spec, whatever the mode; the content height
        // only decides how far it can scroll.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        // Integer division: 721 px of inner width gives two 360 px columns and leaves the last
        // pixel empty. A new width makes every stored item height stale, because items are
        // measured at the column width.
        int newColumnWidth = innerWidth / COLUMN_COUNT;
        if (newColumnWidth != columnWidth) {
            columnWidth = newColumnWidth;
            dataChanged = true;
        }
        // Headers and footers are measured at the full inner width on every measure pass; item
        // views are measured later, during layout, at columnWidth.
        headersHeight = measureFixedViews(headerViews, innerWidth);
        footersHeight = measureFixedViews(footerViews, innerWidth);
    }

    private int measureFixedViews(ArrayList<View> views, int width) {
        int sum = 0;
        for (View v : views) {
            if (v.getVisibility() != GONE) {
                measureChildView(v, width);
                sum += v.getMeasuredHeight();
            }
        }
        return sum;
    }

    /**
     * The width is always exact. The height is exact only for a positive fixed height in the
     * layout params; otherwise it is unspecified, so MATCH_PARENT and WRAP_CONTENT both give the
     * view's natural height.
     */
    private void measureChildView(View child, int width) {
        LayoutParams lp = child.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
    }

    /**
     * A GONE view keeps its last measurement, so its height is forced to 0 here.
     */
    private static int heightOf(View v) {
        return v.getVisibility() == GONE ? 0 : v.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A stale table drops every attached item and empties every column, so the next fill
        // measures again from the first item.
        if (dataChanged) {
            dataChanged = false;
            recycleAllItems();
            itemRects.clear();
            for (int i = 0; i < COLUMN_COUNT; i++) {
                columnBottoms[i] = 0;
            }
        } else {
            // An item that changed its height (an image arrived, say) moves all items after it.
            int firstChanged = Integer.MAX_VALUE;
            // Attached items are measured again at the column width and compared with their stored
            // heights; only the earliest mismatch matters, because every later item in adapter
            // order may move.
            for (int i = 0; i < activeItems.size(); i++) {
                int position = activeItems.keyAt(i);
                View v = activeItems.valueAt(i);
                measureChildView(v, columnWidth);
                // Attached positions past the end of the table have no stored height to compare;
                // fill recycles them.
                if (position < itemRects.size() && v.getMeasuredHeight() != itemRects.get(position)[2]) {
                    firstChanged = Math.min(firstChanged, position);
                }
            }
            if (firstChanged < itemRects.size()) {
                truncateItems(firstChanged);
            }
        }
        fill();
    }

    /**
     * Keeps the first from entries and rebuilds columnBottoms from them. Example: entries
     * {0,0,200}, {1,0,150}, {0,200,80} cut at 2 give bottoms 200 and 150. Attached views stay
     * attached and are measured again when ensureItems reaches their positions.
     */
    private void truncateItems(int from) {
        while (itemRects.size() > from) {
            itemRects.remove(itemRects.size() - 1);
        }
        for (int i = 0; i < COLUMN_COUNT; i++) {
            columnBottoms[i] = 0;
        }
        for (int[] rect : itemRects) {
            columnBottoms[rect[0]] = Math.max(columnBottoms[rect[0]], rect[1] + rect[2]);
        }
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Until this is true the content has no known bottom, so scrolling down is unbounded and the
     * table grows as the list scrolls.
     */
    private boolean allItemsMeasured() {
        return itemRects.size() >= itemCount();
    }

    /**
     * On a tie the lower index wins, so columns of equal height fill from the left.
     */
    private int shortestColumn() {
        int column = 0;
        for (int i = 1; i < COLUMN_COUNT; i++) {
            if (columnBottoms[i] < columnBottoms[column]) {
                column = i;
            }
        }
        return column;
    }

    private int maxColumnBottom() {
        int max = 0;
        for (int bottom : columnBottoms) {
            max = Math.max(max, bottom);
        }
        return max;
    }

    private int contentHeight() {
        return getPaddingTop() + headersHeight + maxColumnBottom() + footersHeight + getPaddingBottom();
    }

    /**
     * Measures items until every column reaches contentBottom (in content coordinates) or at
     * least minCount items are known.
     */
    private void ensureItems(int contentBottom, int minCount) {
        // contentBottom includes the padding and the headers, so it is compared with itemsTop plus
        // the shortest column. Example: itemsTop 100, bottoms 300 and 250, contentBottom 400: 100
        // + 250 = 350 is less than 400, so one more item is measured into column 1.
        int itemsTop = getPaddingTop() + headersHeight;
        int count = itemCount();
        while (itemRects.size() < count
                && (itemsTop + columnBottoms[shortestColumn()] < contentBottom || itemRects.size() < minCount)) {
            int position = itemRects.size();
            // An item that is already attached is reused rather than obtained twice; a newly
            // obtained one stays attached, and fill recycles it if it is off screen.
            View v = activeItems.get(position);
            if (v == null) {
                v = obtainView(position);
            }
            measureChildView(v, columnWidth);
            int column = shortestColumn();
            itemRects.add(new int[]{column, columnBottoms[column], v.getMeasuredHeight()});
            columnBottoms[column] += v.getMeasuredHeight();
        }
    }

    /**
     * Takes the most recently scrapped view of the position's type as the convert view. It then
     * attaches the adapter's view at the end of the children with addViewInLayout, which does not
     * request another layout while layout is running.
     */
    private View obtainView(int position) {
        int type = adapter.getItemViewType(position);
        View scrap = null;
        ArrayList<View> scraps = scrapViews.get(type);
        if (scraps != null && !scraps.isEmpty()) {
            scrap = scraps.remove(scraps.size() - 1);
        }
        View v = adapter.getView(position, scrap, this);
        LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = generateDefaultLayoutParams();
        }
        addViewInLayout(v, -1, lp, true);
        activeItems.put(position, v);
        activeTypes.put(position, type);
        return v;
    }

    private void recycleItem(int position) {
        View v = activeItems.get(position);
        if (v == null) {
            return;
        }
        if (v == pressedView) {
            setPressedView(null);
        }
        removeViewInLayout(v);
        // For a missing key SparseIntArray returns 0; a negative type, such as
        // Adapter.IGNORE_ITEM_VIEW_TYPE, keeps the view out of the scrap pool.
        int type = activeTypes.get(position);
        activeItems.remove(position);
        activeTypes.delete(position);
        if (type >= 0) {
            ArrayList<View> scraps = scrapViews.get(type);
            if (scraps == null) {
                scraps = new ArrayList<View>();
                scrapViews.put(type, scraps);
            }
            scraps.add(v);
        }
    }

    private void recycleAllItems() {
        // keyAt(0) is read on every pass because recycleItem removes that entry and the array
        // shrinks.
        while (activeItems.size() > 0) {
            recycleItem(activeItems.keyAt(0));
        }
    }

    /**
     * Lays out the headers, the items on screen and the footers for the current scrollY, keeping
     * scrollY inside the content.
     */
    private void fill() {
        // The table is first extended to cover the screen, then scrollY is clamped to the content,
        // which has a known bottom only once every item is measured.
        int viewTop = getScrollY();
        ensureItems(viewTop + getHeight(), 0);
        // Example: content 2000 px and list 800 px give maxScroll 1200; content shorter than the
        // list gives 0.
        int maxScroll = allItemsMeasured() ? Math.max(0, contentHeight() - getHeight()) : Integer.MAX_VALUE;
        int clamped = Math.max(0, Math.min(viewTop, maxScroll));
        if (clamped != viewTop) {
            ownScroll = true;
            scrollTo(getScrollX(), clamped);
            ownScroll = false;
            viewTop = clamped;
        }
        int viewBottom = viewTop + getHeight();

        int left = getPaddingLeft();
        int first = -1;
        int last = -1;
        int position = 0;
        // Headers stack down from paddingTop at full width, each taking one position; a GONE or
        // zero-height header is never counted as visible.
        int y = getPaddingTop();
        for (View h : headerViews) {
            int height = heightOf(h);
            h.layout(left, y, left + h.getMeasuredWidth(), y + height);
            if (y + height > viewTop && y < viewBottom && height > 0) {
                first = first < 0 ? position : first;
                last = position;
            }
            y += height;
            position++;
        }
        int itemsTop = y;
        int headerCount = headerViews.size();
        // Visible items are placed from their table entry and attached on demand; every other
        // position is recycled, so only items that cross the screen stay attached.
        for (int i = 0; i < itemRects.size(); i++) {
            int[] rect = itemRects.get(i);
            int top = itemsTop + rect[1];
            int bottom = top + rect[2];
            if (bottom > viewTop && top < viewBottom) {
                View v = activeItems.get(i);
                if (v == null) {
                    v = obtainView(i);
                    // A newly obtained view is measured before layout so that its measured size
                    // matches the table.
                    measureChildView(v, columnWidth);
                }
                int itemLeft = left + rect[0] * columnWidth;
                v.layout(itemLeft, top, itemLeft + columnWidth, bottom);
                // With two columns, adapter order does not follow top order, so first is kept as a
                // minimum rather than the first hit; a visible header keeps the lower position.
                first = first < 0 ? headerCount + i : Math.min(first, headerCount + i);
                last = Math.max(last, headerCount + i);
            } else {
                recycleItem(i);
            }
        }
        // Items beyond the table (the adapter shrank) are dropped.
        for (int i = activeItems.size() - 1; i >= 0; i--) {
            if (activeItems.keyAt(i) >= itemRects.size()) {
                recycleItem(activeItems.keyAt(i));
            }
        }
        // Footers start under the longest column. Until every item is measured this is not the
        // real bottom of the content, so footers count as visible only once allItemsMeasured is
        // true.
        y = itemsTop + maxColumnBottom();
        // Footer positions come after all adapter items, whether or not those items are measured
        // yet.
        position = headerCount + itemCount();
        for (View f : footerViews) {
            int height = heightOf(f);
            f.layout(left, y, left + f.getMeasuredWidth(), y + height);
            if (allItemsMeasured() && y + height > viewTop && y < viewBottom && height > 0) {
                first = first < 0 ? position : first;
                last = position;
            }
            y += height;
            position++;
        }
        invalidate();

        // With nothing visible, first stays -1, so firstPosition is 0 and the count is 0. Example:
        // header 0 and items 1 to 4 visible give first 0 and count 5.
        firstPosition = Math.max(first, 0);
        int visibleCount = first < 0 ? 0 : last - first + 1;
        int total = headerCount + itemCount() + footerViews.size();
        onItemsScrolled(firstPosition, visibleCount, total);
        if (onScrollListener != null) {
            onScrollListener.onScroll(this, firstPosition, visibleCount, total);
        }
    }

    /**
     * Scrolls the content by dy px (positive moves it up) within its bounds; returns the distance
     * actually moved.
     */
    private int scrollContentBy(int dy) {
        // Moving down (dy > 0) first measures the items coming into view, so the clamp below sees
        // the new bottom. Example: scrollY 1100, maxScroll 1200, dy 300: the target is clamped to
        // 1200 and 100 is returned.
        int target = getScrollY() + dy;
        if (dy > 0) {
            ensureItems(target + getHeight(), 0);
        }
        int maxScroll = allItemsMeasured() ? Math.max(0, contentHeight() - getHeight()) : Integer.MAX_VALUE;
        target = Math.max(0, Math.min(target, maxScroll));
        int moved = target - getScrollY();
        if (moved != 0) {
            ownScroll = true;
            scrollTo(getScrollX(), target);
            ownScroll = false;
            // Lays out again for the new range and reports the new visible positions.
            fill();
        }
        return moved;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A scrollTo from outside (restoring a position) needs a new layout for the new range.
        if (!ownScroll) {
            requestLayout();
        }
    }

    @Override
    public void computeScroll() {
        // Each animation frame applies the scroller's position as a delta. If the content cannot
        // move the full delta, the list has hit an end, so the animation stops there. The idle
        // state is reported only once the animation has finished.
        if (scroller.computeScrollOffset()) {
            int dy = scroller.getCurrY() - getScrollY();
            if (dy != 0 && scrollContentBy(dy) != dy) {
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                postInvalidateOnAnimation();
                return;
            }
        }
        if (scrollState == OnScrollListener.SCROLL_STATE_FLING && scroller.isFinished()) {
            reportScrollState(OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    /**
     * The listener hears only real changes, so repeated reports of the same state are dropped.
     */
    private void reportScrollState(int state) {
        if (state != scrollState) {
            scrollState = state;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    /**
     * The tracker is obtained at the first event of a gesture and released in endTouch.
     */
    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    /**
     * lastMotionY is reset to the current point so the slop distance is not applied as a jump; the
     * press is cancelled and ancestors stop intercepting the gesture.
     */
    private void startDrag(float y) {
        dragging = true;
        lastMotionY = y;
        setPressedView(null);
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        reportScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
    }

    private void endTouch() {
        dragging = false;
        setPressedView(null);
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                endTouch();
                downY = lastMotionY = ev.getY();
                trackVelocity(ev);
                // A touch during a fling stops it and takes over as a drag.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    startDrag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    startDrag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // When a drag is active, endTouch is left to onTouchEvent, which still needs the
                // velocity tracker for the fling.
                if (!dragging) {
                    endTouch();
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // If onInterceptTouchEvent caught a running fling, the drag has already started
                // and is kept.
                if (!dragging) {
                    endTouch();
                    downY = lastMotionY = y;
                    trackVelocity(ev);
                    // No child took the down event; the child under the finger shows as pressed
                    // until a drag starts or the finger lifts.
                    setPressedView(findChildAt(ev.getX(), y));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    startDrag(y);
                }
                if (dragging) {
                    // dy is cut to whole pixels and lastMotionY advances by the same whole amount,
                    // so the fractions carry over to the next move.
                    int dy = (int) (y - lastMotionY);
                    if (dy != 0) {
                        lastMotionY += dy;
                        if (!onPull(dy)) {
                            // A finger moving down (dy > 0) must bring the content toward its top,
                            // hence the sign flip.
                            scrollContentBy(-dy);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    trackVelocity(ev);
                    // Pixels per second, capped at maximumVelocity. A finger moving up has
                    // negative velocity, so the negated value flings scrollY upward.
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    onRelease();
                    if (Math.abs(velocity) > minimumVelocity) {
                        // The upper bound is open; computeScroll stops the fling once
                        // scrollContentBy cannot move the full step at the end of the content.
                        scroller.fling(0, getScrollY(), 0, -velocity, 0, 0, 0, Integer.MAX_VALUE);
                        reportScrollState(OnScrollListener.SCROLL_STATE_FLING);
                        postInvalidateOnAnimation();
                    } else {
                        reportScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                    }
                } else if (pressedView != null) {
                    View child = pressedView;
                    int position = positionOf(child);
                    int index = position - headerViews.size();
                    long id = adapter != null && index >= 0 && index < adapter.getCount() ? adapter.getItemId(index) : -1;
                    performItemClick(child, position, id);
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    onRelease();
                    reportScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                }
                endTouch();
                return true;
        }
        return true;
    }

    /**
     * Touch points are shifted by the scroll offset because children are laid out in content
     * coordinates; the last-added children are checked first.
     */
    private View findChildAt(float x, float y) {
        int contentX = (int) x + getScrollX();
        int contentY = (int) y + getScrollY();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && contentX >= child.getLeft() && contentX < child.getRight()
                    && contentY >= child.getTop() && contentY < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Returns the header index for a header, the header count plus the adapter position for an
     * attached item, and otherwise treats the view as a footer placed after all items.
     */
    private int positionOf(View child) {
        int index = headerViews.indexOf(child);
        if (index >= 0) {
            return index;
        }
        index = activeItems.indexOfValue(child);
        if (index >= 0) {
            return headerViews.size() + activeItems.keyAt(index);
        }
        return headerViews.size() + itemCount() + footerViews.indexOf(child);
    }

    private void setPressedView(View v) {
        if (pressedView != null) {
            pressedView.setPressed(false);
        }
        pressedView = v;
        if (v != null) {
            v.setPressed(true);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The selector is drawn before the children, so it appears behind the pressed item; its
        // bounds use the same content coordinates as the child.
        if (pressedView != null && selector != null) {
            selector.setBounds(pressedView.getLeft(), pressedView.getTop(), pressedView.getRight(), pressedView.getBottom());
            selector.setState(PRESSED_STATE);
            selector.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }
}
