/*
 * Click handler that records the click through NBSEventTrace and then calls iv_back on the wrapped
 * MineMessageActivity_ instance.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MineMessageSecondClickListener implements View.OnClickListener {

    final MineMessageActivity_ activity;

    MineMessageSecondClickListener(final MineMessageActivity_ mineMessageActivity_) {
        activity = mineMessageActivity_;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.iv_back();
    }
}
