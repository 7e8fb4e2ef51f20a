/*
 * Click handler that records the click through NBSEventTrace and then calls iv_back on the wrapped
 * MineYeahActivity_ instance.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MineYeahClickListener implements View.OnClickListener {

    final MineYeahActivity_ activity;

    MineYeahClickListener(final MineYeahActivity_ mineYeahActivity_) {
        activity = mineYeahActivity_;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.iv_back();
    }
}
