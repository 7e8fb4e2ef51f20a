/*
 * Opens the sale author's user page from the detail screen, after logging the click to
 * NBSEventTrace and EventTracker.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import cn.albevex.cityquan.util.EventTracker;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SaleDetailAuthorClickListener implements View.OnClickListener {
    final SaleDetailActivity activity;

    SaleDetailAuthorClickListener(SaleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        EventTracker.onEvent(activity, "sunye_item_blr");
        // Before the detail has loaded there is no uid, so the click does nothing.
        if (activity.detail != null){
            UserActivity.open(activity, activity.detail.getUid());
        }
    }
}
