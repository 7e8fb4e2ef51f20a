/*
 * Stop handler set directly on the progress dialog's positive button view. It sets the cancel
 * flag, drops queued and failed files, resets progress to 1 and dismisses the dialog.
 */
package cn.albevex.cityquan.util.qiniu;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PicUploadStopListener implements View.OnClickListener {

    final PicUploader uploader;

    PicUploadStopListener(PicUploader uploader)
    {
        this.uploader = uploader;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTrace.onClickEvent(view);
        // uploadCurrent reads this flag only before each send, so a request already sent is not
        // stopped.
        uploader.cancelled = true;
        uploader.progress = 1;
        uploader.queue.clear();
        uploader.failedList.clear();
        uploader.progressDialog.setProgress(uploader.progress);
        uploader.progressDialog.dismiss();
    }
}
