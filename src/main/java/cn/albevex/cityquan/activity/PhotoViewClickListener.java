/*
 * Records the click with NBSEventTrace, then asks PhotoViewActivity to save the current image
 * through saveImage.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PhotoViewClickListener implements View.OnClickListener {
    final PhotoViewActivity activity;

    PhotoViewClickListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.saveImage();
    }
}
