/*
 * Click listener bound to an all-circles activity; it reports the view click to the tracing agent
 * and then invokes that activity's onFinishClicked.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CircleAllRefreshClickListener implements View.OnClickListener {
    final CircleAllActivity_ activity;

    CircleAllRefreshClickListener(CircleAllActivity_ circleallactivity_) {
        activity = circleallactivity_;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.onFinishClicked();
    }
}
