/*
 * Click handler that records the click and calls pickImage with true; the draft handler passes
 * false.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class YeahPublishClickListener implements View.OnClickListener {

    final WriteYeahActivity activity;

    YeahPublishClickListener(WriteYeahActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.pickImage(true);
    }
}
