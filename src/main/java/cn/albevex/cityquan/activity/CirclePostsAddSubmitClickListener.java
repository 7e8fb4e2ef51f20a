/*
 * Click listener holding the post composer; each click is reported to the tracing agent and then
 * passed on to the composer's onCloseClicked method.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CirclePostsAddSubmitClickListener implements android.view.View.OnClickListener {
    final CirclePostsAddActivity_ activity;

    CirclePostsAddSubmitClickListener(CirclePostsAddActivity_ circlepostsaddactivity_) {
        activity = circlepostsaddactivity_;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.onCloseClicked();
    }
}
