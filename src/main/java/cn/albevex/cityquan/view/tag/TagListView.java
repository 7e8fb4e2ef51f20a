/*
 * Flow layout that turns a list of Tag objects into TagViews with equal margins and reports taps
 * through one listener.
 */
package cn.albevex.cityquan.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import cn.albevex.cityquan.view.MMFlowLayout;

/**
 * Tags laid out in centred lines that wrap; tapping one reports it to the listener.
 */
public class TagListView extends MMFlowLayout {

    public interface TagSelectListener {
        void onTagSelected(TagView tagView, Tag tag);
    }

    private TagSelectListener listener;

    public TagListView(Context context) {
        super(context);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(TagSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the shown tags with these.
     */
    public void setTags(List<Tag> tags) {
        removeAllViews();
        // 5 dp truncated to whole pixels; neighbouring tags end up two margins apart, for example
        // 14 px at density 1.5.
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        // The previous tag views are dropped first; tags must not be null.
        for (final Tag tag : tags) {
            final TagView tagView = new TagView(getContext(), tag);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setting it after setTags still
                    // reaches existing tags; with a null listener, taps do nothing.
                    if (listener != null) {
                        listener.onTagSelected(tagView, tag);
                    }
                }
            });
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            addView(tagView, lp);
        }
    }
}
