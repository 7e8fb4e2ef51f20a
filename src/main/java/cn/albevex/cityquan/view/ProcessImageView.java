/*
 * Image view that can overlay its image with a shaded band and a percentage label. setProgress
 * stores the value and requests a redraw. setIsShowProcess switches the overlay on or off, and
 * onDraw paints it over the image whenever it is on and progress is not 100.
 */
package cn.albevex.cityquan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 *
 * <p/>
 * 用自定义View显示进度的ImageView
 *
 */
public class ProcessImageView extends AdaptiveImageView {
    /**
     * context is set only through the two- and three-argument constructors.
     */
    private Context context = null;
    private int progress = 0;
    private boolean showProcess;
    int offsetX = 0, offsetY = 0;

    private Paint paint;

    public ProcessImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        paint = new Paint();
    }

    public ProcessImageView(Context context) {
        super(context);
        paint = new Paint();
    }

    public ProcessImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // progress is read as a percentage; at exactly 100 the overlay is not drawn.
        if (showProcess && progress != 100) {
            paint.setAntiAlias(true); // 设置画笔为抗锯齿
            paint.setStyle(Paint.Style.FILL);
            // 设置画笔颜色
            paint.setColor(Color.parseColor("#70000000")); // 70000000
            // The shaded rect runs from height*progress/100 down to the bottom, so it shrinks as
            // progress rises; e.g. height 200 at 25% shades y 50 to 200.
            canvas.drawRect(0, getHeight() * progress / 100, getWidth(), getHeight(), paint); // 进度部分
            paint.setColor(Color.parseColor("#00000000"));
            canvas.drawRect(0, getHeight() - getHeight() * progress / 100, getWidth(),
                    getHeight(), paint);

            // 中心用白色文字显示进度
            paint.setTextSize(30);
            paint.setColor(Color.parseColor("#FFFFFF"));
            paint.setStrokeWidth(2);
            Rect textRect = new Rect();
            String progressStr = progress + "%";
            paint.getTextBounds(progressStr, 0, progressStr.length(), textRect);
            // The text is centred horizontally using its measured bounds width, with its baseline
            // on the vertical centre.
            canvas.drawText(progressStr, getWidth() / 2 - textRect.width() / 2, getHeight() / 2,
                    paint);
        }
    }

    public void setProgress(int p) {
        progress = p;
        // postInvalidate lets this be called from a non-UI thread.
        postInvalidate();

    }

    public void setIsShowProcess(boolean showProcess) {

        // No redraw is requested here; the change shows at the next draw.
        this.showProcess = showProcess;
    }

}
