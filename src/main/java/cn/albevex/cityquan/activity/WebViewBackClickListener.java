/*
 * Click handler that records the click, then calls goBack2 on the web view activity.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class WebViewBackClickListener implements View.OnClickListener {

    final WebViewActivity_ activity;

    WebViewBackClickListener(WebViewActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.goBack2();
    }
}
