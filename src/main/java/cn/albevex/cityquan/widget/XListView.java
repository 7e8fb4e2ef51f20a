/*
 * ListView that adds a stretchable header and a footer driven by its bottom margin, and turns
 * drags into refresh and load-more requests. onTouchEvent grows the header height or the footer
 * margin with the finger. On release it starts a refresh or a load when the pull passes its
 * threshold, and a Scroller then springs the header or footer back through computeScroll. The
 * flags refreshing, loadingMore and noMore are shared by the touch, scroll and public methods.
 * Callers end each request with stopRefresh, stopLoadMore or setNoMoreView.
 */
package cn.albevex.cityquan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import cn.albevex.cityquan.R;

/**
 * ListView with pull-down refresh (XListViewHeader) and a load-more footer. More items are loaded
 * by pulling the footer up, tapping it, or, while an auto-load listener is set, by scrolling to the
 * last item.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Pull-to-refresh and load-more callbacks.
     */
    public interface XListViewListener {
        void onRefresh(XListView view);

        void onLoadMore(XListView view);
    }

    /**
     * Called when the last item comes into view. The list fires it once and then forgets the
     * listener; the caller sets it again when the next page may be loaded.
     */
    public interface OnAutoLoadListener {
        void onAutoLoad();
    }

    /**
     * Receives the text given to stopRefresh(String), such as a count of new posts.
     */
    public interface RefreshListener {
        void onRefreshResult(String msg);
    }

    // Footer states.
    private static final int FOOTER_NORMAL = 0;
    private static final int FOOTER_READY = 1;
    private static final int FOOTER_LOADING = 2;
    private static final int FOOTER_NO_MORE = 3;

    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;
    /**
     * Milliseconds for the header or footer to spring back.
     */
    private static final int SCROLL_DURATION = 400;
    // The footer must be pulled this many px above the bottom to load more on release.
    private static final int PULL_LOAD_MORE_DELTA = 50;
    // Finger movement is divided by this, so the header stretches slower than the finger.
    private static final float OFFSET_RATIO = 1.8f;

    /**
     * -1 means no gesture is being tracked; the next event then takes its own Y as the start.
     */
    private float lastY = -1;
    private Scroller scroller;
    /**
     * Names the view the shared Scroller animates; starting a new spring replaces the previous
     * one.
     */
    private int scrollBack;
    private OnScrollListener scrollListener;
    private XListViewListener listViewListener;
    private OnAutoLoadListener autoLoadListener;
    private RefreshListener refreshListener;

    private XListViewHeader header;
    View headerContent;
    /**
     * Pull threshold and refreshing height of the header; this class reads it but never assigns
     * it.
     */
    int headerHeight;
    private boolean pullRefreshEnable = true;
    private boolean refreshing = false;

    private View footerView;
    private View footerContent;
    private View footerProgress;
    private TextView footerHint;
    private boolean footerAdded = false;
    private boolean pullLoadEnable = false;
    private boolean loadingMore = false;
    private boolean noMore = false;

    /**
     * Item count from the last onScroll, headers and footers included; onTouchEvent compares it
     * with the last visible position.
     */
    private int totalItemCount;

    public XListView(Context context) {
        super(context);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Registers this view with the superclass, because setOnScrollListener is overridden to
        // store the outside listener, which onScroll and onScrollStateChanged then forward to.
        super.setOnScrollListener(this);

        header = new XListViewHeader(context);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        addHeaderView(header);

        footerView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        footerContent = footerView.findViewById(R.id.xlistview_footer_content);
        footerProgress = footerView.findViewById(R.id.xlistview_footer_progressbar);
        footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
        // Hidden until setPullLoadEnable(true).
        footerContent.setVisibility(View.GONE);

        header.getViewTreeObserver().addOnGlobalLayoutListener(new XListViewLayoutListener(this));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added once, before the first adapter, so it stays the first footer.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(XListViewListener listener) {
        listViewListener = listener;
    }

    /**
     * A non-null listener also ends an auto-load still shown as running, since callers set it
     * again once a page has arrived.
     */
    public void setAutoLoadListener(OnAutoLoadListener listener) {
        autoLoadListener = listener;
        if (listener != null && loadingMore) {
            stopLoadMore();
        }
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // A disabled header keeps no height, so it cannot be seen.
        headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            footerContent.setVisibility(View.VISIBLE);
            // A list already marked as having no more keeps the no-more text when the footer
            // reappears.
            setFooterState(noMore ? FOOTER_NO_MORE : FOOTER_NORMAL);
            footerView.setOnClickListener(new XListViewClickListener(this));
        } else {
            // Any load in progress is forgotten; the footer is hidden, so its state is left as it
            // is.
            loadingMore = false;
            footerContent.setVisibility(View.GONE);
            footerView.setOnClickListener(null);
        }
    }

    /**
     * true shows the "no more" footer and stops all loading of further pages; false makes them
     * loadable again.
     */
    public void setNoMoreView(boolean noMore) {
        this.noMore = noMore;
        // Ends a running load without going through stopLoadMore, so the footer text always
        // follows noMore.
        loadingMore = false;
        setFooterState(noMore ? FOOTER_NO_MORE : FOOTER_NORMAL);
    }

    /**
     * The three header hints for normal, release-to-refresh and refreshing.
     */
    public void setHeaderText(int normalRes, int readyRes, int loadingRes) {
        header.setHintText(normalRes, readyRes, loadingRes);
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Shows the header as refreshing without calling the listener; the caller loads the data
     * itself and ends with stopRefresh.
     */
    public void startRefresh() {
        if (!pullRefreshEnable || refreshing) {
            return;
        }
        refreshing = true;
        // The same header state that the release path in onTouchEvent sets when a refresh starts.
        header.setState(2);
        header.setVisiableHeight(header.getContentHeight());
        // Scrolls to the top so the opened header is on screen.
        setSelection(0);
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            header.setState(0);
            resetHeaderHeight();
        }
    }

    /**
     * Ends the refresh and hands msg to the refresh listener, which shows it to the user.
     */
    public void stopRefresh(String msg) {
        // The listener gets msg even when no refresh was running.
        stopRefresh();
        if (refreshListener != null) {
            refreshListener.onRefreshResult(msg);
        }
    }

    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            // Does nothing when no load is running.
            setFooterState(noMore ? FOOTER_NO_MORE : FOOTER_NORMAL);
        }
    }

    public void stopRefreshAndLoadMore() {
        stopRefresh();
        stopLoadMore();
    }

    void startLoadMore() {
        // Ignored while loading is disabled, exhausted or already running, so a second tap or pull
        // cannot start a second request.
        if (!pullLoadEnable || noMore || loadingMore) {
            return;
        }
        loadingMore = true;
        setFooterState(FOOTER_LOADING);
        if (listViewListener != null) {
            listViewListener.onLoadMore(this);
        }
    }

    private void startAutoLoad() {
        OnAutoLoadListener listener = autoLoadListener;
        // The listener is cleared before the callback, so scroll events during or after it cannot
        // fire a second auto-load, and the caller must set a listener again for the next page.
        // onLoadMore is not called on this path.
        autoLoadListener = null;
        loadingMore = true;
        setFooterState(FOOTER_LOADING);
        listener.onAutoLoad();
    }

    private void setFooterState(int state) {
        // The progress bar shows only while loading and the hint otherwise; loading and normal
        // both set the normal text, which stays hidden while loading.
        footerProgress.setVisibility(state == FOOTER_LOADING ? View.VISIBLE : View.INVISIBLE);
        footerHint.setVisibility(state == FOOTER_LOADING ? View.INVISIBLE : View.VISIBLE);
        switch (state) {
            case FOOTER_READY:
                footerHint.setText(R.string.xlistview_footer_hint_ready);
                break;
            case FOOTER_NO_MORE:
                footerHint.setText(R.string.xlistview_footer_hint_no_more);
                break;
            default:
                footerHint.setText(R.string.xlistview_footer_hint_normal);
                break;
        }
    }

    private int getFooterBottomMargin() {
        return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterBottomMargin(int margin) {
        // Negative margins are dropped, so the footer margin never goes below zero and keeps its
        // last non-negative value.
        if (margin < 0) {
            return;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
        lp.bottomMargin = margin;
        footerContent.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        // delta is truncated toward zero before it is added, so a move under 1 px after the ratio
        // is lost.
        header.setVisiableHeight((int) delta + header.getVisiableHeight());
        if (pullRefreshEnable && !refreshing) {
            // While refreshing, the header keeps its state. Otherwise it switches to state 1 once
            // it is taller than headerHeight and back to 0 at or below it.
            header.setState(header.getVisiableHeight() > headerHeight ? 1 : 0);
        }
        // Keeps the header in view while it grows.
        setSelection(0);
    }

    /**
     * Springs the header back: to its content height while refreshing, else to 0.
     */
    private void resetHeaderHeight() {
        int height = header.getVisiableHeight();
        if (height == 0) {
            return;
        }
        // A refreshing header at or below its full height stays where it is; only an overpull is
        // pulled back.
        if (refreshing && height <= headerHeight) {
            return;
        }
        int finalHeight = refreshing ? headerHeight : 0;
        scrollBack = SCROLL_BACK_HEADER;
        // Example: a refreshing header at 200 px with headerHeight 120 animates from 200 by -80 to
        // 120; a header that is not refreshing goes from 200 to 0.
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = getFooterBottomMargin() + (int) delta;
        if (pullLoadEnable && !loadingMore && !noMore) {
            // Example: from margin 0, one 92 px move adds 51, which is above 50, so the footer
            // reads ready; a 90 px move adds exactly 50 and stays normal.
            setFooterState(height > PULL_LOAD_MORE_DELTA ? FOOTER_READY : FOOTER_NORMAL);
        }
        setFooterBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = getFooterBottomMargin();
        if (bottomMargin > 0) {
            scrollBack = SCROLL_BACK_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Starts tracking on the first event after a reset, even when that event is not a down.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header takes priority when both apply. It follows the finger while the first
                // row is at the top and the header is already open or the finger moves down.
                if (pullRefreshEnable && getFirstVisiblePosition() == 0
                        && (header.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RATIO);
                } else if (pullLoadEnable && getLastVisiblePosition() == totalItemCount - 1
                        && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    // Upward finger movement is negative, so it is negated to grow the footer
                    // margin.
                    updateFooterHeight(-deltaY / OFFSET_RATIO);
                }
                break;
            // Any other action, such as up or cancel, ends the gesture: it may start a refresh or
            // a load, then springs back the header or footer when that end of the list is in view.
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A release past headerHeight starts a refresh; the listener runs before the
                    // header springs back to its refreshing height.
                    if (pullRefreshEnable && !refreshing && header.getVisiableHeight() > headerHeight) {
                        refreshing = true;
                        header.setState(2);
                        if (listViewListener != null) {
                            listViewListener.onRefresh(this);
                        }
                    }
                    resetHeaderHeight();
                }
                // The footer counts as reached when the last visible row is the last item of all,
                // footer included.
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    if (getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's current value to whichever of the header height or the
        // footer margin scrollBack names; postInvalidate keeps frames coming until the scroll
        // ends.
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLL_BACK_HEADER) {
                header.setVisiableHeight(scroller.getCurrY());
            } else {
                setFooterBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Saved for onTouchEvent before any other step.
        this.totalItemCount = totalItemCount;
        // Auto-load once the last row (the footer) shows and the adapter has rows of its own.
        if (autoLoadListener != null && pullLoadEnable && !noMore && !loadingMore && !refreshing
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Example: 1 header, 20 rows and 1 footer give 22 items; with the first visible row at
            // 15 and 7 visible, 15 + 7 reaches 22 and the auto-load fires.
            startAutoLoad();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
