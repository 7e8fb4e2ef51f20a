package cn.albevex.cityquan.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    List<View> pages;

    public ViewPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#getCount()
     */

    @Override
    public int getCount() {
        return pages.size();
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#instantiateItem(android.view.View,
     * int)
     */

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position));
        return pages.get(position);
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View,
     * java.lang.Object)
     */

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are their own keys, so a page matches only when it is the identical view.
        return arg0 == arg1;
    }

    /**
     * Removes the given page object from the pager, so the list need not still hold that index when
     * the pager removes the page.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void destroyItem(View container, int position, Object obj) {
        ((ViewPager) container).removeView((View) obj);
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#getItemPosition(java.lang.Object)
     */

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so changes to
        // the list show up after a refresh.
        return POSITION_NONE;
    }

    @Override
    public void startUpdate(View arg0) {
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#restoreState(android.os.Parcelable,
     * java.lang.ClassLoader)
     */

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#saveState()
     */

    @Override
    public Parcelable saveState() {
        // No state is saved, so pages are rebuilt from the list after a restore.
        return null;
    }

    @Override
    public void finishUpdate(View arg0) {

    }

}
