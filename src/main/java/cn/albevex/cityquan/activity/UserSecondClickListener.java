/*
 * Click handler that records the click, then asks the user screen to request a location.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class UserSecondClickListener implements View.OnClickListener {

    final UserActivity activity;

    UserSecondClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.requestLocation();
    }
}
