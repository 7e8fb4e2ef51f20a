/*
 * Task that groups the device images by bucket with ImageScanner and posts the resulting map to
 * the given handler, which receives it on that handler's thread.
 */
package cn.albevex.cityquan.activity;

import android.os.Handler;
import android.os.Message;

import cn.albevex.cityquan.bean.ImageBean;
import cn.albevex.cityquan.util.ImageScanner;

import java.util.List;
import java.util.Map;

class SelectPhotoScanTask implements Runnable {

	final SelectPhotoActivity activity;
	final Handler handler;

	SelectPhotoScanTask(SelectPhotoActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		Map<String, List<ImageBean.ImageBeanItem>> mGroupMap = ImageScanner.groupByBucket(activity);
		// obtainMessage takes a pooled Message whose target is already this handler, so
		// sendMessage needs no extra setup.
		Message message = handler.obtainMessage();
		message.obj = mGroupMap;
		handler.sendMessage(message);
	}

}
