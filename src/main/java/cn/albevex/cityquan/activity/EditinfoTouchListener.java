/*
 * Touch listener that closes the EditinfoActivity popup as soon as a touch begins.
 */
package cn.albevex.cityquan.activity;

import android.view.MotionEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class EditinfoTouchListener implements View.OnTouchListener {
    final EditinfoActivity activity;

    EditinfoTouchListener(EditinfoActivity editinfoActivity) {
        activity = editinfoActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        NBSEventTrace.onTouchEvent(view, motionEvent);
        // Action 0 is ACTION_DOWN, so the popup closes on the first touch; returning true consumes
        // the whole gesture.
        if (motionEvent.getAction() == 0) {
            activity.dismissPopup();
        }
        return true;
    }
}
