/*
 * Click handler for LocateWriteActivity_: it records the click with NBSEventTrace, then opens the
 * region picker through showRegionPicker.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class LocateWriteClickListenerB implements View.OnClickListener {
    final LocateWriteActivity_ activity;

    LocateWriteClickListenerB(LocateWriteActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        NBSEventTrace.onClickEvent(view);
        activity.showRegionPicker() ;
    }
}
