/*
 * Resume button listener that uploads PicUploader's failed list again and keeps the current
 * progress count.
 */
package cn.albevex.cityquan.util.qiniu;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PicUploadRetryListener implements View.OnClickListener {

	final PicUploader uploader;

	PicUploadRetryListener(PicUploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		// progress is always at least 1, so startUpload keeps the bar's max and count instead of
		// restarting them.
		uploader.upload(uploader.failedList, uploader.progress);
	}
}
