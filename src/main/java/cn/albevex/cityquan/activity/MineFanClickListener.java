/*
 * Click handler that records the click through NBSEventTrace and then calls iv_back on the wrapped
 * MineFanActivity_ instance.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MineFanClickListener implements View.OnClickListener {

    final MineFanActivity_ activity;

    MineFanClickListener(final MineFanActivity_ mineFanActivity_) {
        activity = mineFanActivity_;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.iv_back();
    }
}
