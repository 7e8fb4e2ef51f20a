/*
 * Click listener holding an all-circles activity; each click is first reported to the tracing
 * agent, then forwarded to onNoDataClicked on it.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CircleAllSearchClickListener implements View.OnClickListener {
    final CircleAllActivity_ activity;

    CircleAllSearchClickListener(CircleAllActivity_ circleallactivity_) {
        activity = circleallactivity_;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.onNoDataClicked();
    }
}
