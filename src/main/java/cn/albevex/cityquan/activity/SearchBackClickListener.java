/*
 * Click listener for the search screen that reports the click to the tracing agent and then closes
 * the screen.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SearchBackClickListener implements View.OnClickListener {

    final SearchActivity_ activity;

    SearchBackClickListener(SearchActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.close(); // 关闭
    }

}
