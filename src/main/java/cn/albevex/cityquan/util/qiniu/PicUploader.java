/*
 * Uploads image files one at a time as multipart requests to a fixed URL while showing a
 * horizontal progress dialog. upload copies the list into a queue and startUpload sends the queue
 * head. Each PicUploadCallback reply then calls onFileFinished, which drops the head, bumps
 * progress and sends the next file, or onFileFailed, which copies what is left into failedList and
 * turns the dialog button into a resume button. The listener classes in this package change queue,
 * failedList, progress, cancelled and progressDialog directly. When the queue empties, reset
 * notifies the listener and closes the dialog.
 */
package cn.albevex.cityquan.util.qiniu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.http.MultipartRequest2;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.util.BitmapUtil;
import cn.albevex.cityquan.util.NetworkInfoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 文件上传控制器
 */
public class PicUploader {

	/**
	 * 需要上传的图片列表
	 */
	private List<UploadFileBean> pendingFiles;
	/**
	 * 上传的文件url
	 */
	private String url;
	/**
	 * 上传的其他参数
	 */
	private Map<String, Object> params;
	private String fieldPrefix = "";
	private boolean useStream = true;
	/**
	 * 图片的fieldname
	 */
	private String fieldName = "Filedata";
	/**
	 * Built in the constructor, so the Context given must be able to show a dialog.
	 */
	ProgressDialog progressDialog;
	/**
	 * 上传队列
	 */
	Vector<UploadFileBean> queue;
	/**
	 * 进度
	 */
	int progress = 1;
	/**
	 * Files left unsent when a batch paused. The resume button passes this list back to upload.
	 */
	List<UploadFileBean> failedList;
	private Context context;
	PicUploadListener listener;
	/**
	 * uploadCurrent checks this before each send. The cancel, stop and Back handlers set it.
	 */
	boolean cancelled = false;
	private int quality = 40;

	public PicUploader(Context context) {
		this.context = context;
		queue = new Vector<UploadFileBean>();
		failedList = new ArrayList<UploadFileBean>();
		initDialog();
	}

	/**
	 * Passed with each request to RequestManager.
	 */
	private Object tag;

	public PicUploader(Context context, String url, Map<String, Object> params, Object tag) {
		this(context);
		this.params = params;
		this.url = url;
		this.tag = tag;
	}

	private void initDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("上传图片");
		progressDialog.setMessage("");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setIndeterminate(false);
		progressDialog.setCanceledOnTouchOutside(false);

		// The Back key clears the queue. Touches outside the dialog do not dismiss it.
		progressDialog.setOnKeyListener(new PicUploadKeyListener(PicUploader.this));
	}

	/**
	 * Only zero versus nonzero matters. Zero restarts the count at 1 and sets the bar max to the
	 * list size; any other value keeps both. Example: with 5 files, after 2 succeed progress is 3;
	 * if the third fails, the resume passes the 3 remaining files with startIndex 3 and max stays
	 * 5.
	 */
	public void startUpload(int startIndex) {
		// A null or empty list returns without showing the dialog.
		if (pendingFiles == null || pendingFiles.size() <= 0) {
			return;
		}
		queue.clear();
		for (int i = 0; i < pendingFiles.size(); i++) {
			UploadFileBean f = pendingFiles.get(i);
			queue.add(f);
		}
		// Cleared after copying, because on a resume pendingFiles is this same failedList.
		failedList.clear();
		if (startIndex == 0) {
			progress = 1;
			progressDialog.setMax(queue.size());
		}
		// getButton returns the button only after show, so the text and the stop listener are set
		// on the view afterwards.
		progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消上传", new PicUploadCancelListener(PicUploader.this));
		progressDialog.show();
		progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText("取消上传");
		progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new PicUploadStopListener(this));
		// Cleared here so an earlier stop does not block a fresh start.
		cancelled = false;
		uploadCurrent();
	}

	public void upload(List<UploadFileBean> files) {
		this.pendingFiles = files;
		startUpload(0);
	}

	public void upload(List<UploadFileBean> files, int startIndex) {
		this.pendingFiles = files;
		startUpload(startIndex);
	}

	/**
	 * 单个文件上传完成的回调
	 */
	final synchronized void onFileFinished() {
		// The bar shows the count before the increment. After the first file it shows 1 and
		// progress becomes 2.
		if (queue.size() > 0) {
			synchronized (queue) {
				queue.remove(0);
				progressDialog.setProgress(progress);
				progress++;
			}
		}
		if (queue.size() > 0) {
			uploadCurrent();
		} else {
			reset();
		}
	}

	/**
	 * Sends only the queue head; the next file starts from onFileFinished once the reply arrives.
	 * firstElement throws on an empty Vector, so callers check the size first.
	 */
	private synchronized void uploadCurrent() {
		if (cancelled) {
			return;
		}
		final UploadFileBean bean = queue.firstElement();
		if (NetworkInfoUtil.isNetworkAvailable(context)) {
			File file = new File(bean.getFilePath());
			// A missing file is skipped as if it were done. It advances the count without reaching
			// the listener.
			if (!file.exists()) {
				onFileFinished();
				return;
			} else {
				if (file != null) {

					// The file is loaded as a Bitmap, and the bytes from BitmapUtil.toJpegBytes
					// form the request body.
					Bitmap bitmap = BitmapUtil.loadBitmapFromPath(context, queue.firstElement().getFilePath());
					MultipartRequest2<UploadPicBean> request = new MultipartRequest2<>(context, url, UploadPicBean.class, new PicUploadCallback(this, context, bean), params, BitmapUtil.toJpegBytes(bitmap));
					request.setFileField(fieldName);
					RequestManager.getInstance(context).addToRequestQueue(request, tag);
				} else {
					onFileFinished();
					return;
				}
			}
		} else {
			// With no network, the whole remaining queue, this file included, goes to failedList
			// to wait for a resume click.
			onFileFailed(bean);
		}
	}

	/**
	 * With no listener this does nothing, so the dialog stays open and the state is kept.
	 */
	public void reset() {
		if (listener == null) {
			return;
		}
		this.listener.onUploadCancelled();
		this.failedList.clear();
		// pendingFiles is the list passed to upload, so this also empties the caller's list.
		this.pendingFiles.clear();
		this.progress = 1;
		cancelled = false;
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setProgress(0);
			progressDialog.dismiss();
		}
	}

	/**
	 * The failing file is still the queue head, so the copy includes it. startUpload clears
	 * failedList first, so appending here does not mix batches.
	 */
	public void onFileFailed(UploadFileBean bean) {
		if (bean != null) {
			bean.setStatus(0);
		}
		for (int i = 0; i < queue.size(); i++) {
			UploadFileBean f = queue.get(i);
			failedList.add(f);
		}
		// Without a listener, failed files are recorded but the dialog button is left unchanged.
		if (this.listener == null) {
			return;
		}
		progressDialog.setMessage("点击返回键取消上传");
		progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText("继续上传");
		progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new PicUploadRetryListener(PicUploader.this));
		this.listener.onUploadPaused();
	}

	public void setListener(PicUploadListener listener) {
		this.listener = listener;
	}

	public interface PicUploadListener {
		void onUploadCancelled();

		void onFileUploaded(UploadFileBean bean);

		void onUploadPaused();
	}

}
