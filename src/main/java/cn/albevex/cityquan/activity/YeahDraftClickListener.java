/*
 * Click handler that records the click and calls pickImage with false; the publish handler calls
 * it with true.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class YeahDraftClickListener implements View.OnClickListener {

    final WriteYeahActivity activity;

    YeahDraftClickListener(WriteYeahActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.pickImage(false);
    }
}
