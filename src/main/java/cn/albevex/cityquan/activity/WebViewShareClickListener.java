/*
 * Click handler that records the click, then starts the web view activity's share action.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class WebViewShareClickListener implements View.OnClickListener {

    final WebViewActivity_ activity;

    WebViewShareClickListener(WebViewActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.share();
    }
}
