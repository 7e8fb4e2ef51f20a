/*
 * Small stateless helpers for lists and text views; list scrolling and double-click refresh hand
 * their work to ScrollToTopTask and DoubleClickListener.
 */
package cn.albevex.cityquan.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewUtil {

    public static void scrollToTop(final ListView listView){
        if (listView != null) {
            // Starts a 100 ms smooth scroll; the task posted for the same delay then stops it and
            // snaps to row 0, so the list ends at the top even if the animation falls short.
            listView.smoothScrollToPositionFromTop(0, 0, 100);
            listView.postDelayed(new ScrollToTopTask(listView), 100);
        }
    }


    public static void setDoubleClickAction(View view, Refreshable refreshable) {
        view.setOnClickListener(new DoubleClickListener(refreshable));
    }
    /**
     * Returns the summed row heights without dividers, while the height applied to the list
     * includes them; three 50 px rows with a 2 px divider return 150 and set 154.
     */
    public static int setListHeightByItems(final ListView listView, int numberOfItems) {
        int totalHeight = 0;
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return 0;
        // Counts above the adapter size are clamped; zero or negative counts skip the loop and
        // give height 0 with no dividers.
        if (numberOfItems > adapter.getCount()) {
            numberOfItems = adapter.getCount();
        }
        for (int i = 0; i < numberOfItems; i++) {
            View listItem = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
            // whatever the list's width.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        // The list must already have layout params, since their height is overwritten here.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(numberOfItems - 1, 0));
        listView.setLayoutParams(params);
        return totalHeight;
    }

    public static void setTopMargin(View view, int topMargin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Params of any other type are left unchanged.
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams)params).topMargin = topMargin;
        } else if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams)params).topMargin = topMargin;
        } else if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams)params).topMargin = topMargin;
        }
    }

    public static void highlightFrom(String source, int from, TextView textView){
        SpannableString spannableString = new SpannableString(source);
        ForegroundColorSpan foregroundColorSpan =  new ForegroundColorSpan(Color.parseColor("#57D9BF"));
        // from must lie between 0 and the text length, otherwise setSpan throws; everything from
        // that index to the end is coloured.
        spannableString.setSpan(foregroundColorSpan, from, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
    }
}
