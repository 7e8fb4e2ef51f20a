/*
 * Stacks two full-size TextViews in a FrameLayout, with topView as the message line and bottomView
 * as the tip. The line not in use is parked outside the slot through its top margin. showTip sets
 * the text, cancels any pending hideTask, slides the tip in, and posts hideTask after the delay.
 * switchView runs a ValueAnimator from 0 to the current height, whose updates go to a
 * LayoutAnimationUpdater given both lines' layout params. tipShowing records which line holds the
 * slot, and animating blocks clicks during a slide.
 */
package cn.albevex.cityquan.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Banner with two lines stacked in one slot: the message count (msgText) and, for a while after
 * showTip, a tip that slides up over it and back down again.
 */
public class DoubleMsgLayout extends FrameLayout {

    private static final long ANIMATION_DURATION = 300;

    public TextView msgText;
    private TextView tipText;
    View topView;
    View bottomView;
    private boolean tipShowing;
    private boolean animating;
    private final Runnable hideTask = new DoubleMsgHideTask(this);

    public DoubleMsgLayout(Context context) {
        this(context, null);
    }

    public DoubleMsgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        msgText = createLine(context);
        tipText = createLine(context);
        topView = msgText;
        bottomView = tipText;
        bottomView.setVisibility(INVISIBLE);
        addView(topView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(bottomView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static TextView createLine(Context context) {
        TextView line = new TextView(context);
        line.setGravity(Gravity.CENTER);
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return line;
    }

    /**
     * Slides the tip in and back out after duration ms.
     */
    public void showTip(String tip, long duration) {
        tipText.setText(tip);
        // Removing the pending hide first means a second tip gets its full duration instead of
        // being cut short by the first tip's timer.
        removeCallbacks(hideTask);
        // When the tip is already showing, switchView returns at once and only the text and the
        // timer change.
        switchView(true);
        postDelayed(hideTask, duration);
    }

    /**
     * A tap counts only while the message count is showing and nothing moves.
     */
    public boolean canClick() {
        return !tipShowing && !animating;
    }

    /**
     * true slides the tip up into the slot, false slides the message count back.
     */
    void switchView(boolean showTip) {
        // A request for the state already reached is ignored, so no second animation starts in the
        // same direction.
        if (tipShowing == showTip) {
            return;
        }
        tipShowing = showTip;
        // bottomView was made invisible in the constructor, and it is shown here before it first
        // moves.
        bottomView.setVisibility(VISIBLE);
        // The slide distance is the layout's height at the time of the call. Before the first
        // layout this is 0, and the animator runs from 0 to 0.
        int offset = getHeight();
        ValueAnimator animator = ValueAnimator.ofInt(0, offset);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new LayoutAnimationUpdater(this, (LayoutParams) topView.getLayoutParams(),
                showTip, offset, (LayoutParams) bottomView.getLayoutParams()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
        // animating is set before start and cleared in onAnimationEnd, so canClick stays false for
        // the whole slide.
        animating = true;
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both lines are exactly as big as the slot, whatever their margins while they slide.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        topView.measure(width, height);
        bottomView.measure(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // At rest the line not in use waits outside the slot: the tip below, the count above.
        LayoutParams waiting = (LayoutParams) (tipShowing ? topView : bottomView).getLayoutParams();
        // Example: in a 48 px tall slot with the tip not showing, the tip's top margin becomes 48
        // and the count's becomes 0.
        waiting.topMargin = tipShowing ? -h : h;
        LayoutParams shown = (LayoutParams) (tipShowing ? bottomView : topView).getLayoutParams();
        shown.topMargin = 0;
    }
}
