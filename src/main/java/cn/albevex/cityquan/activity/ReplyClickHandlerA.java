/*
 * Click listener that passes the tapped view to NBSEventTrace and then calls submitReply on the
 * ReplyActivity_ it holds.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ReplyClickHandlerA implements View.OnClickListener {

    final ReplyActivity_ activity;

    ReplyClickHandlerA(ReplyActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.submitReply();
    }
}
