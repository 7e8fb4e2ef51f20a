/*
 * Touch handler for the message view that closes input panels: it hides the soft keyboard if it is
 * shown and hides the face panel if it is visible.
 */
package cn.albevex.cityquan.activity;

import android.view.MotionEvent;
import android.view.View;

import cn.albevex.cityquan.util.DensityUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MessageTouchListener implements View.OnTouchListener {
    final MessageDetailActivity activity;

    MessageTouchListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        NBSEventTrace.onTouchEvent(view, event);
        if (activity.isKeyboardShown()) {
            DensityUtil.hideSoftInput(activity);
        }
        if (activity.faceLayout3.getVisibility() == View.VISIBLE) {
            activity.setFaceVisible(false);
        }
        // Returns false so the touch still reaches the view's own handling.
        return false;
    }
}
