/*
 * Mine tab button handler: the click goes to NBSEventTrace's tracer first, then selectMineTab
 * makes the activity show the mine tab.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class HomeActivityClickListenerE implements View.OnClickListener {
    final HomeActivity_ activity;

    HomeActivityClickListenerE(HomeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        NBSEventTrace.onClickEvent(view);
        activity.selectMineTab() ;
    }
}
