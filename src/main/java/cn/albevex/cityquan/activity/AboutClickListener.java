/*
 * Click handler that reports the click to the tracing agent first and then calls closePage on the
 * about activity it was built with.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class AboutClickListener implements View.OnClickListener {
    final AboutActivity_ activity;

    AboutClickListener(AboutActivity_ aboutactivity_) {
        activity = aboutactivity_;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.closePage();
    }
}
