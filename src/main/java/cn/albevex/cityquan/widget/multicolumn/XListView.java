/*
 * Adds two features to the waterfall list: a pull header and a load-more footer. The onPull and
 * onRelease hooks stretch and release the header. While the list is at the top, the header's
 * visible height follows the finger at 1/OFFSET_RATIO of its speed. After release, a Scroller run
 * from computeScroll springs it back to its content height or to zero. Loading more is guarded by
 * pullLoadEnable, noMore and loadingMore, and starts from a footer tap or from onItemsScrolled
 * through a one-shot AutoLoadListener. The caller ends each load with stopRefresh or stopLoadMore.
 */
package cn.albevex.cityquan.widget.multicolumn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.widget.XListViewHeader;

/**
 * Waterfall list with pull-down refresh (the same header as widget.XListView) and a load-more
 * footer that loads on a tap or, while an auto-load listener is set, when the last item shows.
 */
public class XListView extends PLA_AbsListView {

    /**
     * Pull-to-refresh and load-more callbacks.
     */
    public interface OnRefreshListener {
        void onRefresh(XListView view);

        void onLoadMore(XListView view);
    }

    /**
     * Fired once when the last item comes into view; the caller sets it again when the next page
     * may be loaded.
     */
    public interface AutoLoadListener {
        void onAutoLoad();
    }

    /**
     * Length in milliseconds of the header's spring-back.
     */
    private static final int SCROLL_DURATION = 400;
    // Finger movement is divided by this, so the header stretches slower than the finger.
    private static final float OFFSET_RATIO = 1.8f;

    private XListViewHeader header;
    private Scroller headerScroller;
    /**
     * True from the start of a refresh until stopRefresh; it holds the header at its content
     * height and stops pulls from changing the header's state.
     */
    private boolean refreshing = false;

    private View footerContent;
    private View footerProgress;
    private TextView footerHint;
    private boolean pullLoadEnable = false;
    private boolean loadingMore = false;
    /**
     * noMore blocks any further load and switches the hint text; loadingMore swaps the hint for
     * the progress bar.
     */
    private boolean noMore = false;

    private OnRefreshListener listener;
    private AutoLoadListener autoLoadListener;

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
        headerScroller = new Scroller(context, new DecelerateInterpolator());
        header = new XListViewHeader(context);
        // Added first, so the pull header is always position 0 and custom headers follow it.
        addHeaderView(header);

        View footerView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
        footerContent = footerView.findViewById(R.id.xlistview_footer_content);
        footerProgress = footerView.findViewById(R.id.xlistview_footer_progressbar);
        footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
        // Only the content is hidden until setPullLoadEnable(true); the footer view itself stays
        // in place with its click listener.
        footerContent.setVisibility(View.GONE);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView);
    }

    /**
     * Adds a header below the pull-to-refresh header.
     */
    public void addCustomHeader(View v) {
        addHeaderView(v);
    }

    public void setXListViewListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * A non-null listener also ends an auto-load still shown as running.
     */
    public void setAutoLoadListener(AutoLoadListener listener) {
        autoLoadListener = listener;
        if (listener != null && loadingMore) {
            stopLoadMore();
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Disabling also ends a running load; enabling never starts one.
        loadingMore = loadingMore && enable;
        footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
        updateFooter();
    }

    public void setNoMoreView(boolean noMore) {
        this.noMore = noMore;
        // A running load is ended whichever value is set.
        loadingMore = false;
        updateFooter();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows the header as refreshing without calling the listener.
     */
    public void showRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        header.setState(2);
        // Opened straight to its content height, with no animation.
        header.setVisiableHeight(header.getContentHeight());
    }

    /**
     * Shows the header as refreshing and calls the listener's onRefresh, unless a refresh is
     * already running.
     */
    public void autoRefresh() {
        if (refreshing) {
            return;
        }
        showRefreshing();
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            header.setState(0);
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            updateFooter();
        }
    }

    private void startLoadMore() {
        if (!pullLoadEnable || noMore || loadingMore) {
            return;
        }
        loadingMore = true;
        updateFooter();
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private void updateFooter() {
        footerProgress.setVisibility(loadingMore ? View.VISIBLE : View.INVISIBLE);
        footerHint.setVisibility(loadingMore ? View.INVISIBLE : View.VISIBLE);
        footerHint.setText(noMore ? R.string.xlistview_footer_hint_no_more : R.string.xlistview_footer_hint_normal);
    }

    @Override
    protected boolean onPull(int dy) {
        // Taken only while the content is at its very top and the header is open or the finger
        // moves down, so pushing up closes an open header before the list scrolls. Example: dy 18
        // adds 10 px of header height.
        if (getScrollY() == 0 && (header.getVisiableHeight() > 0 || dy > 0)) {
            header.setVisiableHeight(header.getVisiableHeight() + (int) (dy / OFFSET_RATIO));
            if (!refreshing) {
                // The state depends on whether the header is stretched past its content height; a
                // running refresh keeps its current state.
                header.setState(header.getVisiableHeight() > header.getContentHeight() ? 1 : 0);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onRelease() {
        // Releasing past the content height starts a refresh; in every case the header then
        // springs back.
        if (!refreshing && header.getVisiableHeight() > header.getContentHeight()) {
            refreshing = true;
            header.setState(2);
            if (listener != null) {
                listener.onRefresh(this);
            }
        }
        resetHeaderHeight();
    }

    /**
     * Springs the header back: to its content height while refreshing, else to 0.
     */
    private void resetHeaderHeight() {
        int height = header.getVisiableHeight();
        // Nothing to animate when the header is closed, or during a refresh when it is not
        // stretched past its content height.
        if (height == 0 || (refreshing && height <= header.getContentHeight())) {
            return;
        }
        int finalHeight = refreshing ? header.getContentHeight() : 0;
        headerScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // The header spring advances in the same frames as the list's own scroller; postInvalidate
        // requests the next frame.
        if (headerScroller.computeScrollOffset()) {
            header.setVisiableHeight(headerScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    protected void onItemsScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer is the only footer, so the last item shows once the visible range reaches
        // the row before it.
        boolean hasItems = totalItemCount > getHeaderViewsCount() + 1;
        if (autoLoadListener != null && pullLoadEnable && !noMore && !loadingMore && !refreshing && hasItems
                && firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
            AutoLoadListener autoLoad = autoLoadListener;
            // Cleared before the callback so it fires only once; a new non-null listener from the
            // caller also ends loadingMore through setAutoLoadListener.
            autoLoadListener = null;
            loadingMore = true;
            updateFooter();
            autoLoad.onAutoLoad();
        }
    }
}
