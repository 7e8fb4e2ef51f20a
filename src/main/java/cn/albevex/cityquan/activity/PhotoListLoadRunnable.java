/*
 * Work unit that groups the device's images by bucket through ImageScanner. It then sends the
 * resulting map, as the message object, to the given handler, whose thread consumes it.
 */
package cn.albevex.cityquan.activity;

import android.os.Handler;
import android.os.Message;

import cn.albevex.cityquan.bean.ImageBean;
import cn.albevex.cityquan.util.ImageScanner;

import java.util.List;
import java.util.Map;

class PhotoListLoadRunnable implements Runnable {

    final PhotoListActivity activity;
    final Handler handler;

    PhotoListLoadRunnable(final PhotoListActivity activity, final Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        Map<String, List<ImageBean.ImageBeanItem>> albums = ImageScanner.groupByBucket(activity);
        // obtainMessage takes a pooled Message that is already targeted at this handler.
        Message message = handler.obtainMessage();
        message.obj = albums;
        handler.sendMessage(message);
    }
}
