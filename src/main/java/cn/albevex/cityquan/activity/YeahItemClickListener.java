/*
 * Handles taps in the write screen's image grid, using each cell's Boolean tag to tell the add
 * cell apart from a photo.
 */
package cn.albevex.cityquan.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.cityquan.util.EventTracker;

class YeahItemClickListener implements AdapterView.OnItemClickListener {

    final WriteYeahActivity activity;

    YeahItemClickListener(WriteYeahActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tag of true marks the add cell, and unboxing throws if a cell has no tag. A photo cell
        // opens the viewer at its position with request code 102.
        if ((Boolean) view.getTag()) {//添加
            EventTracker.onEvent(activity, "youye_edit_tjtp");
            activity.showPhotoDialog();
        } else {
            ViewPhotosActivity.launch(activity, position, activity.imageFiles, 102);
        }
    }
}
