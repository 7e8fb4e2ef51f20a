/*
 * Forwards download progress for one LoadTask to the main thread. Each callback stores its numbers
 * on the task, then posts message 6, 7 or 8 so that ResultHandler calls the task's
 * ImageLoadCallback there. fetchFromNetwork registers it in ProgressHurlStack.listeners under the
 * task's url.
 */
package cn.albevex.cityquan.util;

import android.os.Message;

import com.android.volley.Request;

class ProgressListener implements ImageLoader.ProgressCallback {
	
	final ImageLoader.LoadTask request;
	final ImageLoader loader;
	
	ProgressListener(ImageLoader loader, ImageLoader.LoadTask request) {
		this.loader = loader;
		this.request = request;
	}

	@Override
	public void onStart(long total) {
		request.total = total;
		Message msg2 = loader.resultHandler.obtainMessage(
				6, request);
		loader.resultHandler.sendMessage(msg2);
	}

	@Override
	public void onProgress(int progress, long total) {
		// The fields are set before posting, because the message carries only the task.
		request.progress = progress;
		request.total = total;
		Message msg2 = loader.resultHandler.obtainMessage(
				7, request);
		loader.resultHandler.sendMessage(msg2);
	}

	@Override
	public void onLoadFinish(long total) {
		request.total = total;
		Message msg2 = loader.resultHandler.obtainMessage(
				8, request);
		loader.resultHandler.sendMessage(msg2);
	}

}
