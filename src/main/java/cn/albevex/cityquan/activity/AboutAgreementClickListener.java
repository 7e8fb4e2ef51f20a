/*
 * Click handler for the about screen that reports each click to the tracing agent, then asks the
 * activity to open the user agreement.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class AboutAgreementClickListener implements android.view.View.OnClickListener {
    final AboutActivity_ activity;

    AboutAgreementClickListener(AboutActivity_ aboutactivity_) {
        activity = aboutactivity_;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.openUserAgreement();
    }
}
