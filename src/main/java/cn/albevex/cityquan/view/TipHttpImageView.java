/*
 * Draws a red dot in the top-right corner of an image view, on top of whatever HttpImageView
 * draws. initAttrs sets density-based defaults and then lets XML attributes override them.
 * setTipOn changes the on/off flag at runtime. onDraw paints the dot last with a paint that is
 * created on first use and then reused.
 */
package cn.albevex.cityquan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.http.view.HttpImageView;

public class TipHttpImageView extends HttpImageView {
    private boolean tipOn = false;
    private int radius;
    private int topMargin;
    private int rightMargin;
    private Paint dotPaint;

    public TipHttpImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs, defStyle);
    }

    /**
     * Instantiates a new dot image view.
     */
    public TipHttpImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0);
    }

    public TipHttpImageView(Context context) {
        super(context);
        initAttrs(context, null, 0);
    }

    /**
     * Init attributes.
     *
     * @param attrs the attrs
     */
    private void initAttrs(Context context, AttributeSet attrs, int defStyle) {
        tipOn = false;
        // Default radius is 6dp truncated to pixels, so a density of 2 gives 12. Both margins
        // default to the radius.
        radius = (int) (6 * context.getResources().getDisplayMetrics().density);
        topMargin = radius;
        rightMargin = radius;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.TipImageView, defStyle, 0);
            // Attributes are read by position within the TipImageView styleable: 0 is on/off, 1
            // radius, 2 top margin, 3 right margin. Each falls back to the default when it is
            // unset.
            tipOn = a.getBoolean(0, tipOn);
            radius = a.getDimensionPixelSize(1,
                    radius);
            topMargin = a.getDimensionPixelSize(2,
                    topMargin);
            rightMargin = a.getDimensionPixelSize(3,
                    rightMargin);
            // The TypedArray must be recycled after use, and its values are already copied into
            // fields.
            a.recycle();
        }
    }

    /**
     * Turn off by default. Turn it on by this function or by the first
     * TipImageView styled attribute.
     *
     * @param on the new tip on
     */
    public void setTipOn(boolean on) {
        // Redraws only when the state really changes, so repeated calls with the same value cost
        // nothing.
        if (tipOn != on) {
            tipOn = on;
            invalidate();
        }
    }

    private Paint getDotPaint() {
        if (dotPaint == null) {
            dotPaint = new Paint();
            int tipColor = getContext().getResources().getColor(R.color.tip_red);
            dotPaint.setColor(tipColor); // 设置图形颜色
            dotPaint.setStrokeJoin(Paint.Join.ROUND);
            dotPaint.setStrokeCap(Paint.Cap.ROUND);
            dotPaint.setStyle(Paint.Style.FILL); // 设置实心
            dotPaint.setAntiAlias(true); // 消除锯齿
        }
        return dotPaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipOn) {
            // The margins give the dot's centre, not its edge. With the defaults at density 2 the
            // centre is (width-12, 12), so the circle touches the top and right edges.
            canvas.drawCircle(getWidth() - rightMargin, topMargin, radius, getDotPaint());
        }
    }
}
