/*
 * Reports a click on a photo's checkbox to the adapter's listener, passing the grid position minus
 * one because position 0 is the camera tile.
 */
package cn.albevex.cityquan.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ItemClickListener implements View.OnClickListener {
    final SelectPhotoAdapter adapter;
    final int position;

    ItemClickListener(SelectPhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        adapter.listener.onItemClick(view, position - 1);
    }
}
