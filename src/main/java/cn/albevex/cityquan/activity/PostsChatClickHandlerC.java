package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Click listener that records the click for tracing, then forwards it to the activity's reply
 * action.
 */
class PostsChatClickHandlerC implements View.OnClickListener {

    final PostsChatActivity_ activity;

    PostsChatClickHandlerC(PostsChatActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.replyToLastOtherUser();
    }
}
