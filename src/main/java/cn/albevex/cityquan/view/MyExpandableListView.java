/*
 * Adds two XListViewHeader views, one as the list header and one as the footer, and grows them
 * from the finger's vertical travel in onTouchEvent. On release, a head or foot stretched past its
 * content height enters the loading state and calls its listener. It then springs back through a
 * Scroller, animated in computeScroll, to its content height while loading or to 0 otherwise.
 * refreshing and loadingMore keep the two loads apart: neither starts while either runs, and
 * stopRefresh or stopLoadMore ends one load and collapses its view.
 */
package cn.albevex.cityquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ExpandableListView;
import android.widget.Scroller;

import cn.albevex.cityquan.widget.XListViewHeader;

/**
 * ExpandableListView with a pull-down head at the top and a pull-up foot at the bottom, each
 * calling its listener when pulled far enough and let go. Each shows three texts: normal, ready
 * to release, and loading.
 */
public class MyExpandableListView extends ExpandableListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int SCROLL_DURATION = 400;
    // Finger movement is divided by this, so head and foot stretch slower than the finger.
    private static final float OFFSET_RATIO = 1.8f;

    private final XListViewHeader refreshHead;
    private final XListViewHeader loadMoreFoot;
    private final Scroller scroller;
    /**
     * The view the scroller is resizing; springBack sets it and computeScroll reads it.
     */
    private XListViewHeader scrollingBack;
    /**
     * -1 means no finger position has been recorded yet.
     */
    private float lastY = -1;
    private boolean refreshing;
    private boolean loadingMore;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    public MyExpandableListView(Context context) {
        this(context, null);
    }

    public MyExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new DecelerateInterpolator());
        refreshHead = new XListViewHeader(context);
        addHeaderView(refreshHead);
        loadMoreFoot = new XListViewHeader(context);
        addFooterView(loadMoreFoot);
    }

    public void setRefreshHeadText(String normal, String ready, String loading) {
        refreshHead.setHintText(normal, ready, loading);
    }

    public void setLoadMoreText(String normal, String ready, String loading) {
        loadMoreFoot.setHintText(normal, ready, loading);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * Shows the head in its loading state for a load the screen starts by itself; does nothing
     * while the head or the foot is already loading.
     */
    public void setRefleshHeadVisibility() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        refreshHead.setState(2);
        // The height is set at once, without the scroller, so the head appears fully open.
        refreshHead.setVisiableHeight(refreshHead.getContentHeight());
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            refreshHead.setState(0);
            springBack(refreshHead, 0);
        }
    }

    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            loadMoreFoot.setState(0);
            springBack(loadMoreFoot, 0);
        }
    }

    private void springBack(XListViewHeader view, int finalHeight) {
        int height = view.getVisiableHeight();
        if (height == finalHeight) {
            return;
        }
        scrollingBack = view;
        // Example: collapsing a 120 px head to 0 scrolls y from 120 by -120 over 400 ms, and
        // computeScroll copies each y into the view's height.
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void pull(XListViewHeader view, float delta, boolean busy) {
        // The (int) cast drops the fraction, so a move worth less than 1 px after division adds
        // nothing.
        view.setVisiableHeight(view.getVisiableHeight() + (int) delta);
        if (!busy) {
            // While busy, the state stays at loading (2). Otherwise it becomes 1 past the content
            // height and 0 within it.
            view.setState(view.getVisiableHeight() > view.getContentHeight() ? 1 : 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A move that arrives with no recorded position, such as after a release reset lastY,
        // starts from its own position, so its delta is 0.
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
                // Example: with the list at its top, a 90 px downward move grows the head by 50
                // px, and upward moves shrink it again while it is visible.
                if (getFirstVisiblePosition() == 0 && (refreshHead.getVisiableHeight() > 0 || deltaY > 0)) {
                    pull(refreshHead, deltaY / OFFSET_RATIO, refreshing);
                    // Selecting row 0 keeps the list pinned to its top while the head grows, so
                    // the list does not scroll under the pull.
                    setSelection(0);
                } else if (getLastVisiblePosition() == getCount() - 1
                        && (loadMoreFoot.getVisiableHeight() > 0 || deltaY < 0)) {
                    // getCount includes the head and the foot, so the last position is the foot
                    // itself. The sign is flipped because the foot grows as the finger moves up.
                    pull(loadMoreFoot, -deltaY / OFFSET_RATIO, loadingMore);
                    setSelection(getCount() - 1);
                }
                break;
            // Every action other than down and move, including UP and CANCEL, ends the pull.
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    int headContentHeight = refreshHead.getContentHeight();
                    if (!refreshing && !loadingMore && refreshHead.getVisiableHeight() > headContentHeight) {
                        refreshing = true;
                        refreshHead.setState(2);
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh();
                        }
                    }
                    // While refreshing, the head settles at its content height so the loading text
                    // stays in view; otherwise it closes.
                    springBack(refreshHead, refreshing ? headContentHeight : 0);
                }
                if (getLastVisiblePosition() == getCount() - 1) {
                    int footContentHeight = loadMoreFoot.getContentHeight();
                    if (!refreshing && !loadingMore && loadMoreFoot.getVisiableHeight() > footContentHeight) {
                        loadingMore = true;
                        loadMoreFoot.setState(2);
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                    }
                    springBack(loadMoreFoot, loadingMore ? footContentHeight : 0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // postInvalidate asks for another frame, which calls computeScroll again until the
            // scroller is done.
            scrollingBack.setVisiableHeight(scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }
}
