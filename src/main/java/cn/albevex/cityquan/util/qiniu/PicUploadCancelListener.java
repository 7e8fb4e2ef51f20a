/*
 * Dialog button listener that sets PicUploader's cancelled flag and resets the progress count and
 * bar to 1.
 */
package cn.albevex.cityquan.util.qiniu;

import android.content.DialogInterface;

class PicUploadCancelListener implements DialogInterface.OnClickListener {
    final PicUploader uploader;

    PicUploadCancelListener(PicUploader uploader)
    {
        this.uploader = uploader;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // startUpload registers this through setButton, then puts PicUploadStopListener directly
        // on the button view.
        uploader.cancelled = true;
        uploader.progress = 1;
        uploader.progressDialog.setProgress(uploader.progress);
    }
}
