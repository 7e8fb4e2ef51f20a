/*
 * Delegates intercepting to ViewPager, and turns an IllegalArgumentException thrown there into "do
 * not intercept". Other exceptions and onTouchEvent are untouched.
 */
package cn.albevex.cityquan.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable photos: a pinch inside a page can leave the pager with a pointer index
 * it no longer has, and the IllegalArgumentException that ViewPager then throws is ignored.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // false leaves the event to the page's own view, so the gesture continues there.
            return false;
        }
    }
}
