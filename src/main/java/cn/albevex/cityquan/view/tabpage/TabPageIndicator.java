/*
 * Builds a scrollable row of title tabs from a ViewPager's adapter and keeps the row in step with
 * the pager. setViewPager takes the pager's single page-change listener and builds the tabs. A tap
 * selects the page, and the pager then reports onPageSelected. setCurrentItem marks that tab,
 * scrolls it toward the centre and redraws, so dispatchDraw paints the underline beneath it.
 * selectedIndex is the state that selection and drawing share.
 */
package cn.albevex.cityquan.view.tabpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;

/**
 * Row of tabs, one per page of a ViewPager, titled by the adapter's page titles. The current tab
 * is underlined; a tab can show a red dot for unread content. Two taps on a tab within a second
 * call the double-click listener.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Milliseconds within which a second tap on the same tab counts as a double click.
     */
    private static final long DOUBLE_CLICK_TIME = 1000;

    private final LinearLayout tabLayout;
    private final Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int underlineHeight;
    private ViewPager viewPager;
    private int selectedIndex;
    private View.OnClickListener tabDoubleClickListener;
    /**
     * -1 matches no tab, so the first tap can never count as a double click.
     */
    private int lastClickIndex = -1;
    private long lastClickTime;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Tabs stretch to fill the width when together they are narrower than the view.
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        underlineHeight = dp(2);
        underlinePaint.setColor(getResources().getColor(R.color.tab_indicator_selected));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // This replaces any listener set on the pager through the same setter. Tabs are built from
        // the adapter the pager has now; if there is no adapter, the row stays empty, and this
        // class rebuilds it only on another setViewPager call.
        pager.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setTabDoubleClickListener(View.OnClickListener listener) {
        tabDoubleClickListener = listener;
    }

    /**
     * Shows or hides the red dot on the tab at index.
     */
    public void setTabTipOn(int index, boolean on) {
        if (index >= 0 && index < tabLayout.getChildCount()) {
            ((TabView) tabLayout.getChildAt(index)).setTipOn(on);
        }
    }

    private void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TabView tab = new TabView(getContext(), i);
            tab.setText(title == null ? "" : title);
            tab.setOnClickListener(tabClickListener);
            // Weight 1 lets the tabs share any spare width evenly; a row wider than the view
            // simply scrolls.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentItem(viewPager.getCurrentItem());
    }

    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isEnabled()) {
                return;
            }
            int index = ((TabView) v).index;
            long now = System.currentTimeMillis();
            // Example: taps on tab 2 at 0 ms and 600 ms fire the listener. lastClickTime is then
            // cleared, so a third tap at 900 ms starts a new pair instead of firing again.
            if (index == lastClickIndex && now - lastClickTime < DOUBLE_CLICK_TIME) {
                lastClickTime = 0;
                if (tabDoubleClickListener != null) {
                    tabDoubleClickListener.onClick(v);
                }
            } else {
                lastClickIndex = index;
                lastClickTime = now;
            }
            // Runs for every tap, so a double click also selects the page; if the page changes,
            // onPageSelected updates the tabs.
            viewPager.setCurrentItem(index);
        }
    };

    private void setCurrentItem(int item) {
        selectedIndex = item;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tab = tabLayout.getChildAt(i);
            tab.setSelected(i == item);
            // Example: in a view 400 px wide, a tab at left 500 that is 100 px wide scrolls the
            // row to 350, which puts the tab's centre 200 px from the view's left edge.
            if (i == item) {
                // Brings the tab to the middle of the row when the tabs are wider than the view.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The range check skips drawing before any tabs exist, or when the pager's index is past
        // them.
        if (selectedIndex >= 0 && selectedIndex < tabLayout.getChildCount()) {
            View tab = tabLayout.getChildAt(selectedIndex);
            // Drawn after the children, so the bar lies over the tabs; it spans the tab's width
            // along the indicator's bottom edge.
            canvas.drawRect(tab.getLeft(), getHeight() - underlineHeight, tab.getRight(), getHeight(), underlinePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * One tab: its title, in the selected colour when current, and the optional red dot at the
     * top right of the text.
     */
    private static class TabView extends TextView {
        /**
         * Position of this tab in the row, and of its page in the pager.
         */
        final int index;
        private boolean tipOn;
        private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float tipRadius;

        TabView(Context context, int index) {
            super(context);
            this.index = index;
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            setTextColor(getResources().getColorStateList(R.color.tab_indicator_text));
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            setPadding(padding, 0, padding, 0);
            tipRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.5f, getResources().getDisplayMetrics());
            tipPaint.setColor(getResources().getColor(R.color.tab_indicator_tip));
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            // The selected tab is also set in bold; its colour comes from the colour state list.
            setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }

        void setTipOn(boolean on) {
            if (tipOn != on) {
                tipOn = on;
                invalidate();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (tipOn && getLayout() != null) {
                // The text is centred, so the first line's right edge lies half the line width
                // past the centre. Example: width 120 and line width 60 give 90. The dot's centre
                // sits one radius right of and below that corner, so the dot touches the text's
                // top right.
                float textRight = (getWidth() + getLayout().getLineWidth(0)) / 2;
                float textTop = (getHeight() - getLayout().getHeight()) / 2f;
                canvas.drawCircle(textRight + tipRadius, textTop + tipRadius, tipRadius, tipPaint);
            }
        }
    }
}
