/*
 * Click handler that records the click through NBSEventTrace and then asks the wrapped
 * MineMessageActivity_ instance to run refreshIfNeeded.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MineMessageClickListener implements View.OnClickListener {

    final MineMessageActivity_ activity;

    MineMessageClickListener(final MineMessageActivity_ mineMessageActivity_) {
        activity = mineMessageActivity_;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.refreshIfNeeded();
    }
}
