/*
 * Back key handler for QiniuFileUploader's dialog. It sets cancelled, which the SDK also sees
 * through QiniuCancellationChecker, empties the queue and failed list, and sets progress and the
 * bar to 0.
 */
package cn.albevex.cityquan.util.qiniu;

import android.content.DialogInterface;
import android.view.KeyEvent;

class QiniuKeyListener implements DialogInterface.OnKeyListener {
    final QiniuFileUploader uploader;

    QiniuKeyListener(QiniuFileUploader uploader)
    {
        this.uploader = uploader;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            uploader.cancelled = true;
            uploader.progress = 0;
            uploader.queue.clear();
            uploader.failedList.clear();
            uploader.progressDialog.setProgress(uploader.progress);
        }
        // Returning false lets the dialog still handle Back itself.
        return false;
    }
}
