/*
 * Header view for a topic list that holds one grey description line and drops it from the layout
 * whenever the text is empty.
 */
package cn.albevex.cityquan.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header of a yeah topic's list: the topic's description, hidden while there is none.
 */
public class YeahTopicHeadView extends LinearLayout {

    private final TextView descText;

    public YeahTopicHeadView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        descText = new TextView(context);
        // 12 dp converted to pixels and truncated; at density 2 this is 24 px on every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        descText.setPadding(padding, padding, padding, padding);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        descText.setTextColor(0xFF666666);
        descText.setVisibility(GONE);
        addView(descText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Null or empty text sets GONE, so the header takes no height; any other text shows it.
     */
    public void setTopicDescText(String text) {
        descText.setText(text);
        descText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
