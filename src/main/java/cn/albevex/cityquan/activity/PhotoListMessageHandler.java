/*
 * Handler callback that takes the album map from the message and has the activity fill its titles
 * and image groups from it. It then sets a new PhotoGroupAdapter over those lists. A null map
 * leaves the list untouched.
 */
package cn.albevex.cityquan.activity;

import android.os.Handler;
import android.os.Message;

import cn.albevex.cityquan.adapter.PhotoGroupAdapter;
import cn.albevex.cityquan.bean.ImageBean;

import java.util.List;
import java.util.Map;

class PhotoListMessageHandler implements Handler.Callback {

    final PhotoListActivity activity;

    PhotoListMessageHandler(final PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(final Message msg) {
        Map<String, List<ImageBean.ImageBeanItem>> result = (Map<String, List<ImageBean.ImageBeanItem>>) msg.obj;
        if (result != null) {
            activity.fillImages(result);
            // fillImages must run first, because the adapter is built from the titles and
            // imageGroups it fills.
            activity.adapter = new PhotoGroupAdapter(activity, activity.titles, activity.imageGroups);
            activity.listView.setAdapter(activity.adapter);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

}
