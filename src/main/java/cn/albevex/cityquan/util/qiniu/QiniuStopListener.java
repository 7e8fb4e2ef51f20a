/*
 * Stop handler set on the dialog's positive button view. It sets cancelled, which the SDK's cancel
 * check also reads, clears the queue and failed list, zeroes progress and dismisses the dialog.
 */
package cn.albevex.cityquan.util.qiniu;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class QiniuStopListener implements View.OnClickListener {

	final QiniuFileUploader uploader;

	QiniuStopListener(QiniuFileUploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		uploader.cancelled = true;
		uploader.progress = 0;
		uploader.queue.clear();
		uploader.failedList.clear();
		uploader.progressDialog.setProgress(uploader.progress);
		uploader.progressDialog.dismiss();
	}
}
