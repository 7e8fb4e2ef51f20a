/*
 * Deletes the photo shown in the viewer, posts an event naming the removed position and file, and
 * keeps the pager on a valid page.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.util.EventBusHelper;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PhotoDeleteClickListener implements View.OnClickListener {

    final ViewPhotosActivity activity;

    PhotoDeleteClickListener(ViewPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // The path must be read from photos before removeItem, while the item is still there.
        UploadFileBean delete = new UploadFileBean();
        delete.setPosition(activity.currentIndex);
        delete.setFilePath(((UploadFileBean) activity.photos.get(activity.currentIndex)).getFilePath());
        activity.adapter.removeItem(activity.currentIndex);
        EventBusHelper.postEvent50WithFile(delete);
        // Deleting the last photo leaves the index equal to the new size, so it steps back one:
        // index 2 of 3 photos becomes index 1 of 2.
        if (activity.currentIndex == activity.photos.size()) {
            activity.currentIndex--;
        }
        activity.photoPager.setAdapter(activity.adapter);
        activity.photoPager.setCurrentItem(activity.currentIndex);
        activity.updateTitle();
        // With no photos left there is nothing to show, so the viewer returns at once.
        if (activity.photos.size() == 0) {
            activity.returnResult();
        }
    }
}
