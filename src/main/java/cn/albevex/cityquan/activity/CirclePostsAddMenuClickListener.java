/*
 * Click listener holding the post composer; it reports each click to the tracing agent and then
 * hands it to the composer's onPublishClicked method.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CirclePostsAddMenuClickListener implements android.view.View.OnClickListener {
    final CirclePostsAddActivity_ activity;

    CirclePostsAddMenuClickListener(CirclePostsAddActivity_ circlepostsaddactivity_) {
        activity = circlepostsaddactivity_;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.onPublishClicked();
    }
}
