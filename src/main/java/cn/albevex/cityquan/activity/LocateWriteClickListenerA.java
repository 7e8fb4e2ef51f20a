/*
 * Click handler for LocateWriteActivity_: it passes the click to NBSEventTrace first, then calls
 * goBack on the activity.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class LocateWriteClickListenerA implements View.OnClickListener {
    final LocateWriteActivity_ activity;

    LocateWriteClickListenerA(LocateWriteActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        NBSEventTrace.onClickEvent(view);
        activity.goBack() ;
    }
}
