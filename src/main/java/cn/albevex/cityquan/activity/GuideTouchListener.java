package cn.albevex.cityquan.activity;

import android.view.MotionEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Touch listener that ends GuideActivity on the first touch.
 */
class GuideTouchListener implements View.OnTouchListener{

    final GuideActivity activity;

    GuideTouchListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent){
        NBSEventTrace.onTouchEvent(view, motionEvent);
        if(motionEvent.getAction() == motionEvent.ACTION_DOWN)
        {
            // -1 is Activity.RESULT_OK. Returning false leaves the touch unconsumed, so other
            // handlers still receive it.
            activity.setResult(-1);
            activity.finish();
        }
        return false;
    }

}
