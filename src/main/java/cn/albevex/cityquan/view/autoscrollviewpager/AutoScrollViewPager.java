/*
 * ViewPager that turns its own pages with one Runnable that reposts itself on the view's message
 * queue. startAutoScroll and stopAutoScroll set the flag and then schedule or cancel the task.
 * While the flag is on, touch, detach and attach only pause or restart the timer, and each restart
 * waits a full interval again.
 */
package cn.albevex.cityquan.view.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that turns to the next page every few seconds while auto-scroll is on, going from the
 * last page back to the first. A finger on the pager holds the turning until it is lifted.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Milliseconds between page turns.
     */
    private static final long INTERVAL = 4000;

    private boolean autoScroll;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            // With zero or one page nothing moves, but the task still reposts and keeps ticking
            // until it is stopped or the view is detached. Example: with 3 pages, being on page 2
            // gives next = 0.
            if (count > 1) {
                int next = (getCurrentItem() + 1) % count;
                // The jump back to the first page is not animated across all pages.
                setCurrentItem(next, next != 0);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Any pending run is cancelled first, so repeated calls never queue two tasks.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, INTERVAL);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(scrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoScroll) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(scrollTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // The timer restarts from the lift, so the page never turns sooner than 4 s after
                // the finger leaves.
                removeCallbacks(scrollTask);
                postDelayed(scrollTask, INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            removeCallbacks(scrollTask);
            postDelayed(scrollTask, INTERVAL);
        }
    }
}
