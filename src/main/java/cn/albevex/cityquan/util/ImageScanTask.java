package cn.albevex.cityquan.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.albevex.cityquan.bean.ImageBean;

/**
 * Reads the device's images off the main thread and posts the ImageBean (or null) to the handler.
 */
class ImageScanTask implements Runnable {
	final Handler handler;
	final Context context;

	ImageScanTask(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	@Override
	public void run() {
		ImageBean images = ImageScanner.queryImages(context);
		Message message = handler.obtainMessage();
		message.obj = images;
		handler.sendMessage(message);
	}
}
