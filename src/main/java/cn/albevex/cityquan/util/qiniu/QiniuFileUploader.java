/*
 * Uploads files one at a time to Qiniu storage through the SDK's UploadManager. Each file uses the
 * key, token and upload_api stored on its bean, the fields that UploadTokenCallback fills in.
 * upload copies the list into a queue and uploadCurrent compresses and sends the head.
 * QiniuCompletionHandler posts each success to QiniuUploadHandler, which notifies the listener and
 * calls onFileFinished to send the next file; a failure calls onFileFailed, which keeps the
 * remaining files in failedList for a resume. The progress dialog exists only when the constructor
 * is asked for it.
 */
package cn.albevex.cityquan.util.qiniu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.util.NetworkInfoUtil;
import cn.albevex.cityquan.util.ImageUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 七牛文件上传控制器
 */
public class QiniuFileUploader {

	/**
	 * 需要上传的图片列表
	 */
	List<UploadFileBean> files;

	ProgressDialog progressDialog;
	/**
	 * 上传队列
	 */
	Vector<UploadFileBean> queue;
	/**
	 * 进度
	 */
	int progress = 0;
	List<UploadFileBean> failedList;
	private Context context;
	QiniuUploadListener listener;
	boolean cancelled = false;
	private int retryCount = 0;

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds the
	 * uploader, so that thread must have one.
	 */
	Handler handler = new QiniuUploadHandler(this);

	public QiniuFileUploader(Context context) {
		this(context, false);
	}

	/**
	 * With showLoadingDialog false, progressDialog stays null and the caller learns of progress
	 * and failures only through the listener.
	 */
	public QiniuFileUploader(Context context, boolean showLoadingDialog) {
		this.context = context;
		queue = new Vector<UploadFileBean>();
		failedList = new ArrayList<UploadFileBean>();
		if (showLoadingDialog) {
			initDialog();
		}
	}

	private void initDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("上传图片");
		progressDialog.setMessage("");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setIndeterminate(false);
		progressDialog.setCanceledOnTouchOutside(false);

		progressDialog.setOnKeyListener(new QiniuKeyListener(this));

	}

	/**
	 * Zero resets progress to 1 and the bar max to the queue size. Any other value keeps both, for
	 * a resume.
	 */
	public void startUpload(int startIndex) {
		if (files == null || files.size() <= 0) {
			return;
		}
		queue.clear();
		for (int i = 0; i < files.size(); i++) {
			UploadFileBean f = files.get(i);
			queue.add(f);
		}
		// Cleared after copying, because a resume passes failedList itself as files.
		failedList.clear();
		if (startIndex == 0) {
			progress = 1;
			if (progressDialog != null) {
				progressDialog.setMax(queue.size());
			}

		}
		if (progressDialog != null) {
			// The empty QiniuCancelListener only makes the button appear. bindCancelButton then
			// puts the real stop handler on the button view.
			progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消上传", new QiniuCancelListener(QiniuFileUploader.this));
			progressDialog.show();

			bindCancelButton();
		}
		cancelled = false;
		uploadCurrent();
	}

	/**
	 * Needs a dialog that is shown, since getButton returns the button only after show.
	 */
	void bindCancelButton() {
		progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText("取消上传");
		progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new QiniuStopListener(QiniuFileUploader.this));
	}

	public void upload(List<UploadFileBean> files) {
		this.files = files;
		startUpload(0);
	}

	public void upload(List<UploadFileBean> files, int startIndex) {
		this.files = files;
		startUpload(startIndex);
	}

	/**
	 * 单个文件上传完成的回调
	 */
	final synchronized void onFileFinished() {
		if (queue.size() > 0) {
			synchronized (queue) {
				queue.remove(0);
				if (progressDialog != null) {
					progressDialog.setProgress(progress);
				}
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
	 * Sends only the queue head. The next file starts from onFileFinished after the handler
	 * receives the success message.
	 */
	private synchronized void uploadCurrent() {
		if (cancelled) {
			return;
		}
		final UploadFileBean bean = queue.firstElement();
		if (NetworkInfoUtil.isNetworkAvailable(context)) {
			File file = new File(bean.getFilePath());
			// A missing file is skipped and counted as done without reaching the listener.
			if (!file.exists()) {
				onFileFinished();
				return;
			} else {
				// The compressed copy from ImageUtils is sent, not the original. A null result
				// skips the file like a missing one.
				File mFile = ImageUtils.compressImage(file.getPath());
				if (mFile != null) {
					UploadManager uploadManager;
					if (!TextUtils.isEmpty(bean.getUpload_api())) {
						// The chunk size is 4096*64 = 262144 bytes and the put threshold 8192*64 =
						// 524288 bytes. An upload_api containing "z1" picks zone1, anything else
						// zone0, and a new UploadManager is built for each file.
						Configuration configuration = new Configuration.Builder().chunkSize(4096 * 64).putThreshhold(8192 * 64).connectTimeout(10).responseTimeout(60).zone(bean.getUpload_api().contains("z1") ? FixedZone.zone1 : FixedZone.zone0).build();
						uploadManager = new UploadManager(configuration);
					} else {
						uploadManager = new UploadManager();
					}
					try {
						// The result arrives later through QiniuCompletionHandler. The options
						// attach the progress handler and the cancel check. The catch covers only
						// errors thrown while starting the put.
						uploadManager.put(mFile, bean.getKey(), bean.getToken(), new QiniuCompletionHandler(this, bean),
								new UploadOptions(null, null, false, new QiniuProgressHandler(this, bean), new QiniuCancellationChecker(this)));
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("upload_video", "文件" + e.getMessage());
						onFileFailed(bean);
					}
				} else {
					onFileFinished();
					return;
				}
			}
		} else {
			onFileFailed(bean);
		}
	}

	/**
	 * Skipped entirely without a listener, which leaves the dialog open. The reset count here is
	 * 0, while a new start sets it to 1.
	 */
	public void reset() {
		if (listener == null) {
			return;
		}
		this.listener.onUploadCancelled();
		this.failedList.clear();
		this.files.clear();
		this.progress = 0;
		cancelled = false;
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setProgress(0);
			progressDialog.dismiss();
		}
	}

	/**
	 * The failing bean is still the queue head, so the copy includes it. A null bean, as in
	 * QiniuUploadHandler's default case, skips only the status change.
	 */
	public void onFileFailed(UploadFileBean bean) {
		if (bean != null) {
			bean.setStatus(0);
		}
		for (int i = 0; i < queue.size(); i++) {
			UploadFileBean f = queue.get(i);
			failedList.add(f);
		}

		// The button becomes a resume button; Back still cancels through QiniuKeyListener.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setMessage("点击返回键取消上传");
			progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText("继续上传");
			progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new QiniuRetryListener(QiniuFileUploader.this));
		}

		if (this.listener == null) {
			return;
		}
		this.listener.onFileFailed();
	}

	public void setListener(QiniuUploadListener listener) {
		this.listener = listener;
	}

	public interface QiniuUploadListener {
		void onUploadCancelled();

		void onFileUploaded(UploadFileBean bean);

		void onFileFailed();
	}

}
