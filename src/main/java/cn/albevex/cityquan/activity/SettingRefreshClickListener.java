/*
 * Click handler that records the click, then calls the settings activity's cancel handler
 * whichever view was tapped.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SettingRefreshClickListener implements View.OnClickListener {

    final SettingActivity_ activity;

    SettingRefreshClickListener(SettingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.onCancelClick();
    }
}
