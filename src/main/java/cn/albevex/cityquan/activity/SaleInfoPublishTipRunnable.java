/*
 * Shows the publish tip popup and then stores false under sale_publish_tip_popup in prefs.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.prefs.PrivateSettings;

class SaleInfoPublishTipRunnable implements Runnable {
    final SaleInfoPublishActivity activity;
    final PrivateSettings prefs;

    SaleInfoPublishTipRunnable(SaleInfoPublishActivity activity, PrivateSettings prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }
    @Override
    public void run() {
        // The negative y offset equal to the layout's height lifts the drop-down over
        // contentLayout instead of below it. The height is read at run time, so the layout must
        // already be measured.
        activity.tipPopup.showAsDropDown(activity.contentLayout, 0, -activity.contentLayout.getHeight());
        prefs.putBoolean("sale_publish_tip_popup", false);
    }
}
