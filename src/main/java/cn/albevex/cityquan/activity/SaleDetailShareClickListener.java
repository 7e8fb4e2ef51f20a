/*
 * Forwards a view click to SaleDetailActivity_'s showShareMenu, after first reporting the click to
 * NBSEventTrace.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SaleDetailShareClickListener implements View.OnClickListener {
    final SaleDetailActivity_ activity;

    SaleDetailShareClickListener(SaleDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.showShareMenu();
    }
}
