/*
 * Handles a tap on a photo in the selection grid by flipping the checkbox in the same cell and
 * telling the adapter's listener, with the grid position shifted down by one.
 */
package cn.albevex.cityquan.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import cn.albevex.cityquan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CheckClickListener implements View.OnClickListener {
    final SelectPhotoAdapter adapter;
    final int position;

    CheckClickListener(SelectPhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // The checkbox is found through the tapped view's parent, so the photo and its checkbox
        // must sit in one RelativeLayout in the item layout.
        RelativeLayout rootlayout = (RelativeLayout) view.getParent();
        CheckBox checkbox = (CheckBox) rootlayout.findViewById(R.id.checkbox);
        if (checkbox.isChecked()) {
            checkbox.setChecked(false);
            // Position 0 of the grid is the camera tile, so grid position 3 is reported as photo
            // index 2.
            adapter.listener.onItemClick(checkbox, position - 1);
        } else {
            checkbox.setChecked(true);
            adapter.listener.onItemClick(checkbox, position - 1);
        }
    }
}
