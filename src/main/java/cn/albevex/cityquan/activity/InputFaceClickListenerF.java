/*
 * Click handler for InputFaceActivity: it reports the click to NBSEventTrace, then flips the face
 * panel through toggleFacePanel.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class InputFaceClickListenerF implements View.OnClickListener {
    final InputFaceActivity activity;

    InputFaceClickListenerF(InputFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        NBSEventTrace.onClickEvent(view);
        activity.toggleFacePanel() ;
    }
}
