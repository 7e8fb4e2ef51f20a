/*
 * Opens the place the sale came from. A source of "4" opens the forum post for the detail's
 * forum_tid. Any other source opens the detail's link in a web view titled with the subject.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import cn.albevex.cityquan.util.EventTracker;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SaleDetailSourceClickListener implements View.OnClickListener {
    final SaleDetailActivity activity;

    SaleDetailSourceClickListener(SaleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        EventTracker.onEvent(activity, "sunye_item_zdlj");

        // Calling equals on the constant means a null source takes the web view branch instead of
        // throwing.
        if ("4".equals(activity.detail.getSource())) {
            PostDetailActivity.start(activity, activity.detail.getForum_tid(), null);
        } else {
            WebViewActivity.start(activity, activity.detail.getLink(), activity.detail.getSubject());
        }
    }
}
