/*
 * Back-button listener for the all-circles screen: each click is reported to the tracing agent,
 * then onBackClicked runs on the held activity.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CircleAllBackClickListener implements View.OnClickListener {
    final CircleAllActivity_ activity;

    CircleAllBackClickListener(CircleAllActivity_ circleallactivity_) {
        activity = circleallactivity_;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.onBackClicked();
    }
}
