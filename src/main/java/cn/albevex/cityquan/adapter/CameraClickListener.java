/*
 * Forwards a tap on the photo grid's camera tile to the adapter's listener, after reporting the
 * click to NBSEventTrace.
 */
package cn.albevex.cityquan.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CameraClickListener implements View.OnClickListener {
    final SelectPhotoAdapter adapter;

    CameraClickListener(SelectPhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        adapter.listener.onCameraClick();
    }
}
