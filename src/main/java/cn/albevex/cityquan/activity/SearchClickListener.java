/*
 * Click listener that reports the click to the tracing agent and shows the search filter, anchored
 * on the clicked view.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SearchClickListener implements View.OnClickListener {

    final SearchActivity_ activity;

    SearchClickListener(SearchActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.showFilter(v);
    }

}
