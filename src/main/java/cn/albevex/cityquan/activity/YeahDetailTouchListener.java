/*
 * Touch listener for the detail content that hides the soft keyboard and the face panel when
 * either is showing.
 */
package cn.albevex.cityquan.activity;

import android.view.MotionEvent;
import android.view.View;

import cn.albevex.cityquan.util.DensityUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class YeahDetailTouchListener implements View.OnTouchListener
{
    final YeahDetailActivity activity;
    
    YeahDetailTouchListener(YeahDetailActivity paramYeahDetailActivity)
    {
        this.activity = paramYeahDetailActivity;
    }
    
    public boolean onTouch(View v, MotionEvent event)
    {
        NBSEventTrace.onTouchEvent(v, event);
        if (activity.isKeyboardShown()) {
            DensityUtil.hideSoftInput(activity);
        }
        if (activity.faceLayout.getVisibility() == View.VISIBLE) {
            activity.setFaceVisible(false);
        }
        // Returning false leaves the touch unconsumed, so the view's normal scrolling and clicks
        // still happen.
        return false;
    }
}
