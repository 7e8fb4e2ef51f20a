/*
 * Click handler that reports the tap to the click-tracing instrumentation and then closes the
 * popup of the EditinfoActivity it was built with.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class EditinfoCloseClickListener implements View.OnClickListener{
    final EditinfoActivity activity;
    EditinfoCloseClickListener(EditinfoActivity editinfoActivity){
        activity = editinfoActivity;
    }

    @Override
    public void onClick(View view){
        NBSEventTrace.onClickEvent(view);
        activity.dismissPopup();
    }
}
