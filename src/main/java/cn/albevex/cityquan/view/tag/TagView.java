/*
 * Text view styled as a tag: the tag's title, centred, on a white rounded background with a grey
 * outline.
 */
package cn.albevex.cityquan.view.tag;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tag's title in a rounded outline.
 */
public class TagView extends TextView {

    public TagView(Context context, Tag tag) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setText(tag.getTitle());
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(0xFF666666);
        setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(14 * density);
        // The outline is the density truncated to an int but never under 1 px, for example 1 at
        // density 0.75 and 3 at density 3.
        background.setStroke(Math.max(1, (int) density), 0xFFCCCCCC);
        background.setColor(0xFFFFFFFF);
        setBackgroundDrawable(background);
    }
}
