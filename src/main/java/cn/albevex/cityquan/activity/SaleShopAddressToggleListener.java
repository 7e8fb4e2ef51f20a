/*
 * Toggles the list of other shop addresses open and closed after logging the click. The current
 * state is kept as a Boolean tag on showAllView.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import cn.albevex.cityquan.util.EventTracker;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SaleShopAddressToggleListener implements View.OnClickListener {
    final SaleDetailActivity activity;

    SaleShopAddressToggleListener(SaleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        EventTracker.onEvent(activity, "sunye_item_qbdz");
        // A missing tag counts as collapsed, so the first click expands the list. Each click flips
        // the tag, the visibility of addressOthers and the button label together.
        if (activity.showAllView.getTag() != null && (Boolean) activity.showAllView.getTag()) {
            activity.addressOthers.setVisibility(View.GONE);
            activity.showAllView.setTag(false);
            activity.showAllView.setText("查看全部店址");
        } else {
            activity.addressOthers.setVisibility(View.VISIBLE);
            activity.showAllView.setTag(true);
            activity.showAllView.setText("收起店址");
        }
    }
}
