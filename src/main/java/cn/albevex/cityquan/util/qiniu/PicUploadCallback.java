/*
 * Handles the server reply for one image that PicUploader sent. On success it marks the file bean,
 * stores the returned aid as its key, notifies the uploader's listener and advances the queue. On
 * a server or network error it calls onFileFailed, which pauses the batch with the remaining files
 * kept for a resume.
 */
package cn.albevex.cityquan.util.qiniu;

import android.content.Context;

import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;

class PicUploadCallback extends HttpCallback<UploadPicBean> {

	final UploadFileBean bean;
	final PicUploader outer;

	PicUploadCallback(PicUploader outer, Context context, UploadFileBean bean) {
		super(context);
		this.outer = outer;
		this.bean = bean;
	}

	/**
	 * The empty body replaces the superclass onFinish, so that version does not run.
	 */
	@Override
	public void onFinish() {
	}

	@Override
	protected void onSuccess(String response, UploadPicBean data) {
		super.onSuccess(response, data);
		if (outer.listener != null) {
			bean.setType(1);
			bean.setKey(data.getAid());
			bean.setStatus(3);
			outer.listener.onFileUploaded(bean);
		}
		// Runs whether or not a listener is set, so the queue still advances when nobody is
		// notified.
		outer.onFileFinished();
	}

	@Override
	protected void onError(String response, Result.ErrorMsg msg) {
		super.onError(response, msg);
		outer.onFileFailed(bean);
	}

	@Override
	protected void onNetworkError(int code, String message) {
		super.onNetworkError(code, message);
		outer.onFileFailed(bean);
	}
}
