/*
 * Installs one PageChangeDispatcher, built with this pager, as the pager's own listener. Later
 * setOnPageChangeListener calls become additions to the package-visible pageChangeListeners list.
 * One flag gates both touch entry points.
 */
package cn.albevex.cityquan.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager that keeps every page-change listener set on it instead of only the last one, and
 * whose swiping can be turned off.
 */
public class CustomViewPager extends ViewPager {

    final List<ViewPager.OnPageChangeListener> pageChangeListeners = new ArrayList<ViewPager.OnPageChangeListener>();
    private boolean scanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
        // super is called directly, because this class's override only fills the list and would
        // not install the dispatcher.
        super.setOnPageChangeListener(new PageChangeDispatcher(this));
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPageChangeListener(new PageChangeDispatcher(this));
    }

    /**
     * Adds the listener to those already set.
     */
    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // This method never removes anything, so passing null does not clear earlier listeners as
        // it does on a plain ViewPager.
        if (listener != null && !pageChangeListeners.contains(listener)) {
            pageChangeListeners.add(listener);
        }
    }

    /**
     * false stops the pages from following the finger; setCurrentItem still works.
     */
    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, returning false also leaves the whole gesture to the children.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }
}
