/*
 * Tap handler that toggles the viewer's top bar between visible and gone; GONE, unlike INVISIBLE,
 * frees its space in the layout.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PhotoToolbarToggleListener implements View.OnClickListener {

    final ViewPhotosActivity activity;

    PhotoToolbarToggleListener(ViewPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.topBar.setVisibility(activity.topBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
