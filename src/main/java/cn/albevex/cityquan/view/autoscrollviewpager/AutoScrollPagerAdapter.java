/*
 * Base ViewPager adapter that keeps its items in a public list and builds a new page for each
 * position. clear and addAll only change the list. refresh then tells the pager, and because every
 * page reports POSITION_NONE, the pager destroys all pages and rebuilds them through
 * createItemView followed by bindItemView.
 */
package cn.albevex.cityquan.view.autoscrollviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of items, one page view per item. Subclasses create a page's view
 * and fill it from the item; refresh() rebuilds every page from the current list.
 */
public abstract class AutoScrollPagerAdapter<T> extends PagerAdapter {

    public final List<T> items = new ArrayList<T>();

    public abstract View createItemView(ViewGroup container, int position);

    public abstract void bindItemView(View view, int position);

    /**
     * Like addAll, this does not tell the pager; call refresh afterwards.
     */
    public void clear() {
        items.clear();
    }

    /**
     * A null list is ignored, and items are appended, so call clear first to replace the contents.
     */
    public void addAll(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    /**
     * Shows the current list; pages already built are made again.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public int getImageCount() {
        return items.size();
    }

    /**
     * null outside the list.
     */
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createItemView(container, position);
        // The subclass binds the view before it joins the container, so it fills the view while it
        // is still detached.
        bindItemView(view, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt on notifyDataSetChanged, so pages always show the current items.
        return POSITION_NONE;
    }
}
