/*
 * Page listener that recomputes the activity's read button whenever a different pager page is
 * selected; scroll events keep the empty base behaviour.
 */
package cn.albevex.cityquan.activity;

import android.support.v4.view.ViewPager;

class MineMessagePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final MineMessageActivity activity;

    MineMessagePageChangeListener(final MineMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int index) {
        activity.updateReadButton();
    }
}
