/*
 * Back button handler of the photo viewer: it records the click with the tracing hook, then asks
 * the activity to return its result.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PhotoBackClickListener implements View.OnClickListener {

    final ViewPhotosActivity activity;

    PhotoBackClickListener(ViewPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.returnResult();
    }
}
