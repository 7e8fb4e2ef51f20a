/*
 * Handles the Back key on PicUploader's progress dialog: it cancels the upload, empties the queue
 * and failed list, and resets progress to 1.
 */
package cn.albevex.cityquan.util.qiniu;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PicUploadKeyListener implements DialogInterface.OnKeyListener {
    final PicUploader uploader;

    PicUploadKeyListener(PicUploader uploader)
    {
        this.uploader = uploader;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // The event action is not checked, so both the press and the release of Back run this
        // reset.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            uploader.cancelled = true;
            uploader.progress = 1;
            uploader.queue.clear();
            uploader.failedList.clear();
            uploader.progressDialog.setProgress(uploader.progress);
        }
        // Returning false lets the dialog still handle Back itself, which can close it.
        return false;
    }
}
