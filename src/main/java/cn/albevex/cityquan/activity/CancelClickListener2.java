/*
 * Click handler that records the click with NBSEventTrace and then calls onSaveClicked on the
 * ChangePasswordActivity_ it was built with.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CancelClickListener2 implements View.OnClickListener {
    final ChangePasswordActivity_ activity;

    CancelClickListener2(ChangePasswordActivity_ activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.onSaveClicked();
    }
}
