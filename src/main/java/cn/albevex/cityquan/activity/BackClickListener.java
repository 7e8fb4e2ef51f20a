/*
 * Click handler that records the click with NBSEventTrace and then calls onGetCodeClicked on the
 * ChangePasswordActivity_ it was built with.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class BackClickListener implements View.OnClickListener {
    final ChangePasswordActivity_ activity;

    BackClickListener(ChangePasswordActivity_ activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.onGetCodeClicked();
    }
}
