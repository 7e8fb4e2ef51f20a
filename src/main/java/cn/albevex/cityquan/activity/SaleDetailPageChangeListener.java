/*
 * Logs an EventTracker event each time the detail's ViewPager settles on a page. The scroll and
 * scroll-state callbacks are left empty.
 */
package cn.albevex.cityquan.activity;

import android.support.v4.view.ViewPager;

import cn.albevex.cityquan.util.EventTracker;

class SaleDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final SaleDetailActivity activity;

    SaleDetailPageChangeListener(SaleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                                int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position is not sent, so every page change logs the same event.
        EventTracker.onEvent(activity, "sunye_item_qhtp");
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }
}
