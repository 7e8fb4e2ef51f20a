/*
 * A ViewPager listener whose only override, onPageSelected, does nothing, so page changes have no
 * effect through it.
 */
package cn.albevex.cityquan.activity;

import android.support.v4.view.ViewPager;

class SaleDetailPageListener extends ViewPager.SimpleOnPageChangeListener {
    final SaleDetailActivity activity;

    SaleDetailPageListener(SaleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {

    }
}
