/*
 * Click handler that reports each tap to the click-tracing instrumentation and then asks the
 * AboutActivity_ it was built with to open the privacy policy.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class AboutPrivacyClickListener implements View.OnClickListener{

    final AboutActivity_ activity;


    AboutPrivacyClickListener(AboutActivity_ about) {
        this.activity = about;
    }

    @Override
    public void onClick(View view){
        NBSEventTrace.onClickEvent(view);
        activity.openPrivacyPolicy();
    }


}
