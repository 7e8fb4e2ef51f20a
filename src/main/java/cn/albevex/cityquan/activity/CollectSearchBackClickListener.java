/*
 * Back-button listener for the collection search screen; it reports the click to the tracing agent
 * and then calls goBack on the held activity.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CollectSearchBackClickListener implements android.view.View.OnClickListener {
    final CollectSearchActivity_ activity;

    CollectSearchBackClickListener(CollectSearchActivity_ collectsearchactivity_) {
        activity = collectsearchactivity_;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.goBack();
    }
}
