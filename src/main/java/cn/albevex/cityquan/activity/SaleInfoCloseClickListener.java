/*
 * Click listener that reports the click to the tracing agent and then asks the publish activity to
 * run its exit check.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SaleInfoCloseClickListener implements View.OnClickListener {

    final SaleInfoPublishActivity_ activity;

    SaleInfoCloseClickListener(SaleInfoPublishActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Tracing comes first, so the click is recorded even if checkExit throws.
        NBSEventTrace.onClickEvent(v);
        activity.checkExit();
    }

}
