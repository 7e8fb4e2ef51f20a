/*
 * Click handler that records the click, then calls the user screen's goBack.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class UserFirstClickListener implements View.OnClickListener {

    final UserActivity activity;

    UserFirstClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.goBack();
    }
}
