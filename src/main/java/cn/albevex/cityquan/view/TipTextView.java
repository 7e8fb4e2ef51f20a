/*
 * Draws a red tip just after the end of a TextView's own text, either as a plain dot or as a pill
 * with white text such as a count. The setters change the on flag, the mode or the text, and
 * redraw only when something changes. onDraw first sizes the pill, then measures the view's own
 * text to find where that text ends. It puts the pill there and writes the tip text centred on it.
 * Pixel sizes are static and shared by every instance.
 */
package cn.albevex.cityquan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.albevex.cityquan.R;

public class TipTextView extends TextView {
    /**
     * Zero means the static sizes are not yet computed. initDimens fills them once from the first
     * context's density, and later instances reuse those values.
     */
    private static int dotSize = 0;
    private static int textPadding;
    private static int textSize;

    private static void initDimens(Context context){
        if(dotSize==0){
            float density=context.getResources().getDisplayMetrics().density;
            // 小红点的大小
            dotSize=(int) (4*density);
            // At a density of 2 this gives dotSize 8, textPadding 8 and textSize 22 pixels.
            textPadding=(int) (4*density);
            textSize=(int) (11*density);
        }
    }

    // 是否显示tip
    private boolean tipOn;

    // 小红点上的文字
    private String tipText;
    // true -> 小红点，false-> 有文字的tip
    private boolean tipWithDot;

    // 画tip的paint
    private Paint dotPaint;
    private Paint textPaint;
    private Rect textBounds;

    /**
     * Instantiates a new dot text view.
     */
    public TipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initState();
    }

    public TipTextView(Context context) {
        super(context);
        initState();
    }

    public TipTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initState();
    }

    private void initState() {
        tipOn = false;
        tipWithDot = true;
        textBounds = new Rect();
        tipText = "0";
        initDimens(getContext());
    }

    /**
     * Sets the tip text.
     *
     * @param text the tip text
     */
    public void setTipText(String text) {
        // A null text always triggers a redraw. Any other text redraws only when it differs from
        // the current tipText.
        if (text == null || !text.equals(tipText)) {
            tipText = text;
            invalidate();
        }
    }

    /**
     * Sets the tip count. Just set the 'count' with function "setTipText".
     * up to 99: drawn as-is; >99: special text "99+"
     *
     * @param count
     */
    public void setTipCount(int count) {
        // Any count up to 99 is shown as written, including zero and negatives, so 100 and above
        // all become "99+".
        if (count <= 99) {
            setTipText(count + "");
        } else {
            setTipText("99+");
        }
    }

    /**
     * Sets the tip with dot state.
     *
     * @param withDot the new tip with dot
     */
    public void setTipWithDot(boolean withDot) {
        if (tipWithDot != withDot) {
            tipWithDot = withDot;
            invalidate();
        }
    }

    /**
     * Turn off by default. Turn it on by this function.
     *
     * @param on the new tip state
     */
    public void setTipOn(boolean on) {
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

    private Paint getTextPaint() {
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(textSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setAntiAlias(true);
        }
        return textPaint;
    }

    private boolean isTextEmpty(String text) {
        // The check on "0" reads the field tipText, which onDraw also passes in as text. So with
        // the default tipText of "0", no text pill is drawn.
        return text == null || text.equals("") || tipText.equals("0");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dot mode draws whenever the tip is on. Text mode also needs non-empty text.
        if (tipOn && (tipWithDot || !isTextEmpty(tipText))) {
            // In dot mode the pill is a square of 2 × dotSize, which drawPill renders as a single
            // circle.
            float pillWidth = dotSize * 2;
            float pillHeight = dotSize * 2;
            if(!tipWithDot){
                // 测量tip文字大小
                getTextPaint().getTextBounds(tipText, 0, tipText.length(), textBounds);
                float pillWidth2 = textBounds.width() + textPadding * 2;
                pillHeight = textBounds.height() + textPadding * 2;
                // The width is never less than the height, so a short count stays round. For
                // example, bounds of 12×16 give a width of 28 and a height of 32, so the width
                // becomes 32 (a circle). Bounds of 36×16 for "99+" give 52×32, a pill.
                pillWidth = Math.max(pillWidth2, pillHeight);
            }
            // 测量正文的宽高
            String str = getText().toString();
            // textBounds is reused here, which is safe only because the pill size was already
            // copied into locals above.
            getPaint().getTextBounds(str, 0, str.length(), textBounds);
            int cx = textBounds.width();
            int cy = textBounds.height();
            float startX;
            if ((getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
                // With centred gravity the text's right end is half the text width past the
                // middle. For example, view width 200 and text width 60 give 130.
                startX = (cx + getWidth()) * 0.5f;
            } else {
                // Otherwise the text is assumed to start at the left padding, so its end is
                // padding plus width.
                startX = cx + getTotalPaddingLeft();
            }
            // The pill is centred on the view's middle minus half the text height, which lines it
            // up with the top of vertically centred text. For example, height 40, text height 20
            // and pill height 32 give startY -6, so the pill's centre is at y 10.
            float startY = (getHeight() - cy - pillHeight) * 0.5f;
            if(tipWithDot) {
                // Leaves a gap of one dotSize between the text and the dot.
                startX += dotSize;
            }
            drawPill(canvas, startX, startY, pillWidth, pillHeight, getDotPaint());
            // The baseline sits textPadding above the pill's bottom, and CENTER alignment centres
            // the text on the pill's midpoint.
            if (!tipWithDot) {
                // pill上的文字
                canvas.drawText(tipText, startX + pillWidth * 0.5f, startY + pillHeight - textPadding,
                                getTextPaint());
            }
        }
    }

    // x left  y top
    private static void drawPill(Canvas canvas, float x, float y, float width, float height,
                                 Paint paint) {
        // The ends have radius height/2. For x 0, y 0, width 52 and height 32 this draws a circle
        // at 16, a rectangle from 16 to 36, and a second circle at 36. When width is not greater
        // than height, only the left circle is drawn.
        float curly = height * 0.5f;
        float cx = x + curly;
        float cy = y + curly;
        canvas.drawCircle(cx, cy, curly, paint);
        if (width > height) {
            float right = x + width - curly;
            canvas.drawRect(cx, y, right, y + height,
                            paint);
            canvas.drawCircle(right, cy, curly, paint);
        }
    }

}
