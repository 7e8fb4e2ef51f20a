/*
 * Click handler that reports the tap to the click-tracing instrumentation and then calls
 * changeArea on the EditinfoActivity_ it was built with.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class EditinfoAreaClickListener implements View.OnClickListener {
    final EditinfoActivity_ activity;

    EditinfoAreaClickListener(EditinfoActivity_ editinfoActivity) {
        this.activity = editinfoActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.changeArea();
    }
}
