/*
 * Reports scrolls of a KitkatCompatWebview to a ScrollListener and detects when scrolling stops.
 * Touch events track whether a finger is down and whether it scrolled. Scroll changes are
 * forwarded while touching or after release, and each one after release re-posts a
 * WebViewLoadFinishTask 50 ms out, so the task runs only once no scroll has arrived for 50 ms.
 * Nothing is tracked or reported until setOnScrollChangedCallback supplies a listener.
 */
package cn.albevex.cityquan.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可监听滚动的webview
 *
 */
public class ObservableWebView extends KitkatCompatWebview {
    // 手指触摸滚动回调
    private boolean touching = false;
    // 惯性/边缘回弹 滚动回调
    boolean scrolling = false;
    // 是否有滚动事件
    private boolean scrolledWhileTouching = false;
    ScrollListener scrollListener;
    private Handler fingHandler;
    private Runnable fingRunnable;

    public interface ScrollListener {

        void onScrolled(int x, int y);

        void onScrollFinished();
    }

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Handler getmFingHandler() {
        if (fingHandler == null)
            fingHandler = new Handler();
        return fingHandler;
    }

    /**
     * One runnable instance is kept so that removeCallbacks in scheduleScrollEnd matches the one
     * posted earlier.
     */
    private Runnable getmFingRunnable() {
        if (fingRunnable == null)
            fingRunnable = new WebViewLoadFinishTask(this);
        return fingRunnable;
    }

    private void scheduleScrollEnd() {
        scrolling = true;
        // Cancelling first makes repeated calls restart the 50 ms wait rather than queue several
        // runs.
        getmFingHandler().removeCallbacks(getmFingRunnable());
        getmFingHandler().postDelayed(getmFingRunnable(), 50);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (touching || scrolling) {
            scrolledWhileTouching = true;
            if (scrollListener != null) {
                scrollListener.onScrolled(l, t);
                // While the finger is down only onScrolled fires; the end timer starts after
                // release.
                if (!touching)
                    scheduleScrollEnd();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollListener != null)
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    scrolledWhileTouching = false;
                    touching = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    touching = false;
                    // A tap without any scroll schedules nothing.
                    if (scrolledWhileTouching)
                        scheduleScrollEnd();
                    break;
            }
        return super.onTouchEvent(ev);
    }

    public void setOnScrollChangedCallback(final ScrollListener sl) {
        scrollListener = sl;
    }
}
