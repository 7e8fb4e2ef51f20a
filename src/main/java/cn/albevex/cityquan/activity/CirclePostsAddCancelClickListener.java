/*
 * Click listener tied to the post composer: it reports the click to the tracing agent, then calls
 * onPhotoClicked on that composer activity.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CirclePostsAddCancelClickListener implements android.view.View.OnClickListener {
    final CirclePostsAddActivity_ activity;

    CirclePostsAddCancelClickListener(CirclePostsAddActivity_ circlepostsaddactivity_) {
        activity = circlepostsaddactivity_;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.onPhotoClicked();
    }
}
