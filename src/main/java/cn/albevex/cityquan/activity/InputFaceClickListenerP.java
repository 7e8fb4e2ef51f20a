/*
 * Click handler for InputFaceActivity: it records the click with NBSEventTrace, then calls
 * switchToFacePanel on the activity.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class InputFaceClickListenerP implements View.OnClickListener {
    final InputFaceActivity activity;

    InputFaceClickListenerP(InputFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        NBSEventTrace.onClickEvent(view);
        activity.switchToFacePanel() ;
    }
}
