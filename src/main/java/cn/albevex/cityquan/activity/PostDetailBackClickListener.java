/*
 * Records the click with NBSEventTrace, then calls onCollectClick on the held PostDetailActivity_,
 * whatever view the listener is attached to.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PostDetailBackClickListener implements View.OnClickListener {
    final PostDetailActivity_ activity;

    PostDetailBackClickListener(PostDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.onCollectClick();
    }
}
