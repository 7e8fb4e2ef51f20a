/*
 * Click handler that records the click, then asks the photo viewer to show its delete dialog.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PhotoSaveClickListener implements View.OnClickListener {

    final ViewPhotosActivity activity;

    PhotoSaveClickListener(ViewPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        activity.showDeleteDialog();
    }
}
