/*
 * Draws a small filled red dot near the top-right of a radio button while the tip is switched on.
 * The constructors build a TipStyle of density-scaled sizes, and onDraw reads it after the normal
 * button drawing. When the button has a top drawable with a known width, the dot moves to that
 * drawable's right edge. setTipOn stores the flag and asks for a redraw.
 */
package cn.albevex.cityquan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import cn.albevex.cityquan.R;

public class TipButton extends RadioButton {
    private boolean tipOn = false;

    private TipStyle style;

    private class TipStyle {
        int radius;
        int topMargin;
        int rightMargin;
        int color;

        /**
         * Sizes are 4dp converted to pixels and truncated, so a density of 2 gives 8px each; needs
         * a context, so it is built only after the super constructor.
         */
        TipStyle() {
            float density = getContext().getResources().getDisplayMetrics().density;
            radius = (int) (4 * density);
            topMargin = (int) (4 * density);
            rightMargin = (int) (4 * density);
            color = getContext().getResources().getColor(R.color.tip_red);
        }
    }

    public TipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public TipButton(Context context) {
        super(context);
        initStyle();
    }

    public TipButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initStyle();
    }

    private void initStyle() {
        style = new TipStyle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipOn) {
            // Default centre sits one radius inside the margins: width 100, margins and radius 8
            // give cx 84, cy 16.
            float cx = getWidth() - style.rightMargin - style.radius;
            float cy = style.topMargin + style.radius;
            // Index 1 of the compound drawables is the top one.
            Drawable drawable = getCompoundDrawables()[1];
            if (drawable != null) {
                int width = drawable.getIntrinsicWidth();
                if (width > 0) {
                    // Integer division; width 100 and drawable width 48 give cx 50 + 24 = 74,
                    // keeping the default cy.
                    cx = getWidth() / 2 + width / 2;
                }
            }
            Paint paint = getPaint();
            // The button's own text paint is borrowed, so its colour is saved here and put back
            // after drawing.
            int bakColor = paint.getColor();
            paint.setColor(style.color);
            paint.setStyle(Paint.Style.FILL);

            canvas.drawCircle(cx, cy, style.radius, paint);

            paint.setColor(bakColor);
        }
    }

    public void setTipOn(boolean on) {
        tipOn = on;
        invalidate();
    }

    public boolean isTipOn() {
        return tipOn;
    }
}
