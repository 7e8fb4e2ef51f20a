package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Click listener that records the click for tracing, then forwards it to the activity's reload
 * action.
 */
class PostsChatClickHandlerD implements View.OnClickListener {

    final PostsChatActivity_ activity;

    PostsChatClickHandlerD(PostsChatActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.reload();
    }
}
