/*
 * Click listener that reports the click to the tracing agent and then asks the publish activity to
 * start address selection.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SaleInfoInitClickListener implements View.OnClickListener {

    final SaleInfoPublishActivity_ activity;

    SaleInfoInitClickListener(SaleInfoPublishActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.selectAddress();
    }

}
