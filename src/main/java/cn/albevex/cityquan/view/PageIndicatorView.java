/*
 * Draws a row of page dots, one bitmap per page, with the current page shown in the focus bitmap
 * and the rest in the normal one. Both bitmaps are loaded once at construction. setPageCount and
 * setCurrentIndex store their value and invalidate, and onDraw lays the row out from the view's
 * current size.
 */
package cn.albevex.cityquan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import cn.albevex.cityquan.R;

/**
 * 一个适用于ViewPager的指示器
 */
public class PageIndicatorView extends View {
    /**
     * 总页数
     */
    private int pageCount;
    /**
     * 正在显示的页
     */
    private int currentIndex;

    /**
     * 两个位图
     */
    private Bitmap normalBitmap = null, focusBitmap = null;
    /**
     * 画笔
     */
    private Paint paint;

    /**
     * 构造函数
     */
    public PageIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBitmaps();

    }

    /**
     * 构造函数
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmaps();

    }

    public PageIndicatorView(Context context) {
        super(context);
        initBitmaps();

    }

    /**
     * 初始化
     */
    private void initBitmaps() {
        paint = new Paint();
        paint.setDither(false);
        // The cast assumes these mipmaps load as BitmapDrawable; any other drawable type would
        // fail here.
        normalBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.icon_indicator_normal))
                .getBitmap();
        focusBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.icon_indicator_focus))
                .getBitmap();
    }

    /**
     * The number of pages, one dot each; the pager's owner sets it.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        invalidate();
    }

    /**
     * The page shown, whose dot is drawn focused; the pager's owner sets it on each page change.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        invalidate();
    }

    /**
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicators(canvas);
    }

    /**
     * 画指示器
     */
    private void drawIndicators(Canvas canvas) {
        // 画所有的点
        int canvasWidth = getWidth();
        int canvasHeight = getHeight();
        int bh = normalBitmap.getHeight();
        // Dots sit 30 px apart starting from width/2 - pageCount*10 + 5; e.g. width 300 with 4
        // pages gives x = 115, 145, 175, 205.
        float start = (canvasWidth / 2.0f - pageCount / 2.0f * 20) + 5;
        // Bitmap tops sit a quarter of the bitmap height above the vertical center.
        float y = canvasHeight / 2.0f - bh / 4.0f;
        // A pageCount of zero draws nothing; a currentIndex outside 0..pageCount-1 leaves every
        // dot normal.
        for (int i = 0; i < pageCount; i++, start += 30) {
            if (i == currentIndex)
                canvas.drawBitmap(focusBitmap, start, y, paint);
            else
                canvas.drawBitmap(normalBitmap, start, y, paint);
        }
    }

}
