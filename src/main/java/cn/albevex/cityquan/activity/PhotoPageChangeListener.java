/*
 * Keeps the viewer's current index in step with the page the user swipes to and refreshes the
 * title; the scroll callbacks do nothing.
 */
package cn.albevex.cityquan.activity;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

    final ViewPhotosActivity activity;

    PhotoPageChangeListener(ViewPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        activity.updateTitle();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
