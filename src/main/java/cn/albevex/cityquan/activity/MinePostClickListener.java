/*
 * Click handler that records the click through NBSEventTrace and then calls iv_back on the wrapped
 * MinePostActivity_ instance.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MinePostClickListener implements View.OnClickListener {

    final MinePostActivity_ activity;

    MinePostClickListener(final MinePostActivity_ minePostActivity_) {
        activity = minePostActivity_;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.iv_back();
    }
}
