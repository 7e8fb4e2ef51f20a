/*
 * Records the click with NBSEventTrace, logs an EventTracker event, then opens
 * CirclePostsListActivity for the post detail screen's current forumId and siteId.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import cn.albevex.cityquan.util.EventTracker;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CirclePostsClickListener implements View.OnClickListener {
    final PostDetailActivity activity;

    CirclePostsClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        EventTracker.onEvent(activity, "yangq_quanzi_tzxq_qz");
        CirclePostsListActivity.launch(activity, activity.forumId, activity.siteId);
    }
}
