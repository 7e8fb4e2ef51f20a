/*
 * Draws a row of small circles, one per view of a linked ViewFlow or three when none is linked,
 * and fills the circle at the current index to mark the shown page. onSwitched stores the position
 * reduced modulo the view count and asks for a redraw. onMeasure sizes the view to fit the row
 * plus padding unless given an exact size. setViewFlow links the flow and, when a positive fade
 * delay is set, starts a background countdown whose completion plays a fade-out animation; when
 * this view is the animation listener, the end of that animation hides it. Colors, paint styles,
 * radius, spacing and fade settings come from styled attributes or fixed defaults.
 */
package cn.albevex.cityquan.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.albevex.cityquan.R;

public class CircleFlowIndicator extends View implements Animation.AnimationListener, FlowIndicator {

    /**
     * Circle radius in pixels; the attribute constructor replaces this default.
     */
    private float radius = 4.0f;
    /**
     * Distance between circle centres; three radii by default, so radius 4 gives 12 and leaves a
     * 4-pixel gap between neighbours.
     */
    private float spacing = radius * 2 + radius;
    private float strokeWidth = 0.5f;

    /** The time until the indicator gets faded, 0 means no fade out */
    private int fadeOutDelay = 0;

    private final Paint strokePaint;
    private final Paint fillPaint;
    private ViewFlow viewFlow;
    private int currentScroll = 0;

    private Animation fadeAnimation;

    private int viewFlowWidth = 0;

    /** Listener of the fade animation; this view by default. */
    public Animation.AnimationListener animationListener = this;

    private boolean snap = false;

    private FadeOutTask fadeTask;

    /**
     * Index of the filled circle; kept below the view count when a flow with views is linked.
     */
    private int currentIndex = 0;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CircleFlowIndicator);
        int defaultFillColor = Color.WHITE;
        int defaultPageColor = 0x44FFFFFF;
        // Attributes are read by position in the CircleFlowIndicator styleable; fill style
        // defaults to 1 (FILL) and stroke style to 0 (STROKE).
        int fillStyle = typedArray.getInt(6, 1);
        int flowFillColor = typedArray.getColor(0, defaultFillColor);
        int flowStrokeStyle = typedArray.getInt(5, 0);
        int flowStrokeColor = typedArray.getColor(1, defaultPageColor);
        radius = typedArray.getDimension(2, 4);
        // The default spacing uses the radius just read, so a custom radius also scales the
        // default spacing.
        spacing = typedArray.getDimension(7, radius * 2 + radius);
        strokeWidth = typedArray.getDimension(8,
                0.5f);
        // Zero, the default, turns fade out off.
        fadeOutDelay = typedArray.getInt(4, 0);
        snap = typedArray.getBoolean(3, false);

        applyPaintStyles(flowFillColor, flowStrokeColor, fillStyle,
                flowStrokeStyle);
    }

    /**
     * Code-only constructor: white fill and stroke, filled current dot, outlined page dots, field
     * defaults for radius and spacing, and no fade.
     */
    public CircleFlowIndicator(Context context) {
        super(context);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        applyPaintStyles(Color.WHITE, Color.WHITE, 1, 0);
    }

    /**
     * Maps integer codes to paint styles: stroke style 1 means FILL and any other value STROKE;
     * fill style 0 means STROKE and any other value FILL.
     */
    private void applyPaintStyles(int flowFillColor, int flowStrokeColor,
                                  int fillStyle, int flowStrokeStyle) {

        switch (flowStrokeStyle) {
            case 1:
                strokePaint.setStyle(Paint.Style.FILL);
                break;

            case 0:
                strokePaint.setStyle(Paint.Style.STROKE);
                break;

            default:
                strokePaint.setStyle(Paint.Style.STROKE);
                break;
        }

        strokePaint.setColor(flowStrokeColor);

        switch (fillStyle) {
            case 0:
                fillPaint.setStyle(Paint.Style.STROKE);
                break;

            case 1:
                fillPaint.setStyle(Paint.Style.FILL);
                break;

            default:
                fillPaint.setStyle(Paint.Style.FILL);
                break;
        }

        fillPaint.setColor(flowFillColor);
    }

    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
    }

    @Override
    public void onSwitched(View view, int position) {
        currentIndex = position;
        // The modulo keeps larger positions inside the drawn row, e.g. position 7 with 5 views
        // fills circle 2; it is skipped when there are no views, avoiding division by zero.
        if (viewFlow != null && viewFlow.getViewsCount() > 0) {
            currentIndex = currentIndex % viewFlow.getViewsCount();
        }
        invalidate();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without a ViewFlow three circles are drawn
        int count = 3;
        // A linked flow with zero views draws no circles.
        if (viewFlow != null) {
            count = viewFlow.getViewsCount();
        }

        int leftPadding = this.getPaddingLeft();
        int topPadding = this.getPaddingTop();
        // Each page circle is drawn with strokePaint, and the current one gets a same-size circle
        // in fillPaint on top; radius 4, spacing 12 and no padding put centres at x = 4, 16, 28.
        for (int iLoop = 0; iLoop < count; iLoop++) {
            canvas.drawCircle((float) leftPadding + radius
                            + (iLoop * spacing), topPadding + radius, radius,
                    strokePaint);
            if (currentIndex == iLoop) {
                canvas.drawCircle((float) leftPadding + radius
                                + (iLoop * spacing), topPadding + radius,
                        radius, fillPaint);
            }
        }
        invalidate();
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // EXACTLY takes the given size, AT_MOST caps the computed width, and UNSPECIFIED uses the
        // computed width as is.
        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            int count = 3;
            if (viewFlow != null) {
                count = viewFlow.getViewsCount();
            }

            // Count diameters plus count-1 gaps of spacing minus one diameter, plus padding and
            // one pixel; 3 circles, radius 4, spacing 12 give 24 + 8 + 1 = 33 plus padding,
            // truncated to int.
            result = (int) (getPaddingLeft() + getPaddingRight()
                    + (count * 2 * radius) + (count - 1) * (spacing - 2
                    * radius) + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by
                // measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // One diameter plus vertical padding and one pixel, e.g. radius 4 gives 9 plus
            // padding.
            result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMeasure = measureWidth(widthMeasureSpec);
        int heightMeasure = measureHeight(heightMeasureSpec);
        setMeasuredDimension(widthMeasure, heightMeasure);
    }

    /** Change the fill color */
    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    /** Change the stroke color */
    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        // The countdown starts or restarts before the flow is stored, so each new link resets the
        // delay.
        startFadeOut();
        viewFlow = view;
        viewFlowWidth = viewFlow.getWidth();
        invalidate();
    }

    /**
     * A running countdown is restarted by zeroing its counter rather than starting a second task;
     * once a task has finished, a new one is created, since an AsyncTask runs only once.
     */
    private void startFadeOut() {
        if (fadeOutDelay > 0) {
            if (fadeTask != null && fadeTask.running) {
                fadeTask.reset();
            } else {
                fadeTask = new FadeOutTask();
                fadeTask.execute();
            }
        }
    }

    /**
     * Counts fadeOutDelay sleeps of at least one millisecond in the background, then starts the
     * fade on the UI thread from onPostExecute.
     */
    private class FadeOutTask extends AsyncTask<Void, Void, Void> {

        private int elapsed = 0;
        private boolean running = true;

        protected Void doInBackground(Void... params) {
            while (running) {
                try {
                    Thread.sleep(1);
                    elapsed++;

                    // The loop ends only when the count reaches fadeOutDelay; reset sends it back
                    // to zero, so the full delay is counted again.
                    if (elapsed == fadeOutDelay) {
                        running = false;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        public void reset() {
            elapsed = 0;
        }

        protected void onPostExecute(Void result) {
            startFadeAnimation();
        }

        private void startFadeAnimation() {
            fadeAnimation = AnimationUtils.loadAnimation(getContext(),
                    android.R.anim.fade_out);
            // Uses the public animationListener, so if it is replaced, this view's onAnimationEnd
            // no longer runs and the view stays visible after the fade.
            fadeAnimation.setAnimationListener(animationListener);
            startAnimation(fadeAnimation);
        }
    }
}
