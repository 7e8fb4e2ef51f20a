/*
 * Click handler that reports the tap to the click-tracing instrumentation and then calls
 * changePassword on the EditinfoActivity_ it was built with.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class EditinfoPasswordClickListener implements View.OnClickListener {
    final EditinfoActivity_ activity;

    EditinfoPasswordClickListener(EditinfoActivity_ editinfoActivity) {
        this.activity = editinfoActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.changePassword();
    }

}
