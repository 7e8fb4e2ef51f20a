/*
 * Click listener that reports the click to the tracing agent and logs one analytics event for the
 * publish activity, with no other effect.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import cn.albevex.cityquan.util.EventTracker;

class SaleInfoTraceClickListener implements View.OnClickListener {

    final SaleInfoPublishActivity activity;

    SaleInfoTraceClickListener(SaleInfoPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        EventTracker.onEvent(activity, "sunye_baoliao_tbst");
    }

}
