/*
 * Long-click listener that opens the save dialog and returns true, consuming the press so no
 * ordinary click follows.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

class PhotoViewLongClickListener implements View.OnLongClickListener {

    final PhotoViewActivity activity;

    PhotoViewLongClickListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(final View v) {
        activity.showSaveDialog();
        return true;
    }
}
