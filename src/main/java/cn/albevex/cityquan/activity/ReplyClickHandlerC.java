/*
 * Click listener that passes the tapped view to NBSEventTrace and then calls onBackOrExit on the
 * ReplyActivity_ it holds.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ReplyClickHandlerC implements View.OnClickListener {

    final ReplyActivity_ activity;

    ReplyClickHandlerC(ReplyActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.onBackOrExit();
    }
}
