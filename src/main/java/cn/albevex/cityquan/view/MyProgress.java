/*
 * Animates three dots drifting rightward along the view's horizontal midline. The first onDraw
 * places the dots from the current size. Each draw then advances every dot, wraps any that passes
 * the group's right edge back to the left, picks its speed and alpha by zone, and draws it. It
 * finally posts a ProgressRedrawTask for this view 100 ms later, while dot positions persist in
 * the dots list between draws.
 */
package cn.albevex.cityquan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import cn.albevex.cityquan.R;

import java.util.ArrayList;
import java.util.List;

public class MyProgress extends View {

    /**
     * Static, so all instances share one radius; every init call sets it again from
     * R.dimen.myprogress.
     */
    private static int dotRadius; //圆点半径
    private Paint paint;
    private List<Dot> dots = new ArrayList<>();
    private boolean initialized; //圆点是否已经初始化
    private Handler handler;
    /**
     * Pixels a dot moves per frame at normal speed; fading or catching-up dots move three times
     * this.
     */
    private int step = 3; // the step of change.

    private int color;

    public MyProgress(Context context) {
        super(context);
        init(context);
    }

    public MyProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styleAttrs = context.obtainStyledAttributes(attrs, R.styleable.MyProgress);
        // Index 0 of the MyProgress styleable is the dot color, defaulting to R.color.common.
        color = styleAttrs.getColor(0, getResources().getColor(R.color.common));
        styleAttrs.recycle();
        init(context);
    }

    private void init(Context context) {
        dotRadius = context.getResources().getDimensionPixelSize(R.dimen.myprogress);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        handler = new Handler();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dots are placed from the size at the first draw, because getWidth is zero before layout;
        // they are not re-placed if the size later changes.
        if (!initialized) {
            initDots();
        }

        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // With radius r and center c = width/2, left is c - 2r, the left dot's start. Example
        // r=10, width 400: c=200, left=180. A dot past 230 wraps to 150. Above 210 it moves 9 px
        // while fading. From 170 to 210 it moves 3 px. Below 170 it moves 9 px only while a gap
        // remains before its right neighbour.
        int left = getWidth() / 2 + -1 * dotRadius * 2;
        for (int i = 0; i < dots.size(); i++) {
            Dot dot = dots.get(i);
            int update_x = dot.positionX;
            if (update_x > viewWidth / 2 + 3 * dotRadius)
                update_x = left - 3 * dotRadius;

            if (update_x > viewWidth / 2 + dotRadius) {
                update_x += step * 3;
                // Alpha falls as x grows: x=220 gives 255 - 88 = 167.
                paint.setAlpha(255 - update_x * 2 / 5);
                canvas.drawCircle(update_x, viewHeight / 2, dotRadius, paint);
            } else if (update_x < left - dotRadius) {
                // For the last dot the neighbour wraps to index 0; for earlier dots the neighbour
                // still holds last frame's position.
                Dot rightNeighbour = dots.get((i + 1) % dots.size());
                if (update_x + dotRadius < rightNeighbour.positionX - dotRadius) {
                    update_x += step * 3;
                    paint.setAlpha(255 - update_x * 2 / 5);
                    canvas.drawCircle(update_x, viewHeight / 2, dotRadius, paint);
                } else {
                    paint.setAlpha(255);
                    update_x += step;
                    canvas.drawCircle(update_x, viewHeight / 2, dotRadius, paint);
                }
            } else {
                paint.setAlpha(255);
                update_x += step;
                canvas.drawCircle(update_x, viewHeight / 2, dotRadius, paint);
            }
            dot.positionX = update_x;
            dots.set(i, dot);
        }
        handler.postDelayed(new ProgressRedrawTask(this), 100);
    }

    private static class Dot{
        private int positionX;
        private int positionY;
    }

    private void initDots() {
        Dot leftDot = new Dot();
        leftDot.positionX = getWidth() / 2 + -1 * dotRadius * 2;
        leftDot.positionY = getHeight() / 2;

        Dot centralDot = new Dot();
        centralDot.positionX = getWidth() / 2 + 0 * dotRadius * 2;
        centralDot.positionY = getHeight() / 2;

        Dot rightDot = new Dot();
        rightDot.positionX = getWidth() / 2 + 1 * dotRadius * 2;
        rightDot.positionY = getHeight() / 2;

        dots.add(leftDot);
        dots.add(centralDot);
        dots.add(rightDot);
        initialized = true;
    }

}
