/*
 * Draws a TextView with an optional red count badge just past the end of its text. setTagText
 * stores the count as a string, and onDraw reads it on every draw. When the value parses to a
 * number above zero, onDraw adds padding before the normal text draw and then paints the badge
 * over the result.
 */
package cn.albevex.cityquan.view.tabpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.util.AttributeSet;
import android.widget.TextView;

public class TagTextView extends TextView{
    /**
     * Badge count as decimal text. Null, or a value of zero or less, shows no badge. A value that
     * Integer.valueOf cannot parse throws during drawing.
     */
    private String tagText=null;

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the text size is the base unit for padding and badge radius; for example, 40 px
        // text gives 20.
        float textSize = this.getTextSize() / 2;
        if (tagText != null && Integer.valueOf(tagText) > 0) {
            // Padding is set before super.onDraw so the text is laid out with room for the badge.
            // The bottom gets 1.5 units, for example 30 px for 40 px text.
            this.setPadding((int)textSize, (int)textSize, (int)textSize, (int) (textSize * 1.5));
        }
        super.onDraw(canvas);
        if (tagText != null && Integer.valueOf(tagText) > 0) {
            Paint pention = new Paint();
            pention.setColor(Color.RED);
            pention.setStrokeJoin(Join.ROUND);
            pention.setStrokeCap(Cap.ROUND);
            pention.setStrokeWidth(1);
            pention.setAntiAlias(true);
            canvas.getHeight();
            float r = textSize + 2;
            // x is the horizontal position after the last character. With 40 px text, r is 22 and
            // the circle centre sits at x + 19.3 and y 26.
            float x = getLayout().getSecondaryHorizontal(getText().toString().length());
            canvas.drawCircle(x - textSize / 3 + r + 4 , 4 + r, r, pention);

            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            // Label size shrinks with digit count: with 40 px text it is 38 for one digit, 36 for
            // two and 30 for three or more. The >99 check runs last, so it overrides >9.
            float size =  this.getTextSize()-2;
            if(Integer.valueOf(tagText) > 9){
                size = this.getTextSize()-4;
            }
            if (Integer.valueOf(tagText) > 99) {
                size = this.getTextSize()-10;
            }
            paint.setTextSize(size);
            paint.setTextAlign(Align.CENTER);
            // Counts over 99 show the fixed label 99+. The label shares the circle's x, and its
            // baseline is offset by a third of its size so it sits near the centre.
            if (Integer.valueOf(tagText) > 99) {
                canvas.drawText("99+", x - textSize / 3 + r + 4, size / 3 + r + 4, paint);
            }else{
                canvas.drawText(tagText, x - textSize / 3 + r + 4, size / 3 + r + 4, paint);
            }
        }
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }
}
