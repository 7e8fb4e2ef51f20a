/*
 * Click listener for the collection search screen that reports the click to the tracing agent,
 * then calls showPopup with the clicked view itself.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CollectSearchClickListener implements android.view.View.OnClickListener {
    final CollectSearchActivity_ activity;

    CollectSearchClickListener(CollectSearchActivity_ collectsearchactivity_) {
        activity = collectsearchactivity_;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.showPopup(view);
    }
}
