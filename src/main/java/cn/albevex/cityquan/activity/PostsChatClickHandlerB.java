/*
 * Click listener that passes the tapped view to NBSEventTrace and then calls finishWithResult on
 * the PostsChatActivity_ it holds.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PostsChatClickHandlerB implements View.OnClickListener {

    final PostsChatActivity_ activity;

    PostsChatClickHandlerB(PostsChatActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.finishWithResult();
    }
}
