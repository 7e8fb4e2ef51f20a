/*
 * Page listener that stores the selected index in the activity's extra and updates the counter
 * text; the scroll callbacks do nothing.
 */
package cn.albevex.cityquan.activity;

import android.support.v4.view.ViewPager;

class PhotoViewPageChangeListener implements ViewPager.OnPageChangeListener {

    final PhotoViewActivity activity;

    PhotoViewPageChangeListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.extra.index = position;
        // Shown one-based against the listH size; e.g. position 2 of 5 images displays 3 / 5.
        activity.numberView.setText(String.format("%d / %d", position + 1, activity.extra.listH.size()));
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }
}
