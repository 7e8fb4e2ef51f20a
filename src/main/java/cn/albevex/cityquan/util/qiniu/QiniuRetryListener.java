/*
 * Resume button handler. It sends the failed files again with the current progress as start index,
 * which keeps the bar's max, and makes the button a stop button again.
 */
package cn.albevex.cityquan.util.qiniu;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class QiniuRetryListener implements View.OnClickListener {

	final QiniuFileUploader uploader;

	QiniuRetryListener(QiniuFileUploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		uploader.upload(uploader.failedList, uploader.progress);
		uploader.bindCancelButton();
	}
}
