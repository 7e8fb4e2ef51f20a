/*
 * Home tab button handler: it reports the click to NBSEventTrace's click tracing first, then asks
 * the activity to select the home tab.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class HomeActivityClickListenerB implements View.OnClickListener {
    final HomeActivity_ activity;

    HomeActivityClickListenerB(HomeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        NBSEventTrace.onClickEvent(view);
        activity.selectHomeTab() ;
    }
}
