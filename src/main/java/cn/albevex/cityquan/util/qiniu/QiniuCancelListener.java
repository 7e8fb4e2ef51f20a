/*
 * Empty dialog-button listener used in setButton. The real stop handling is put on the button view
 * by bindCancelButton.
 */
package cn.albevex.cityquan.util.qiniu;

import android.content.DialogInterface;

class QiniuCancelListener implements DialogInterface.OnClickListener {
    final QiniuFileUploader uploader;

    QiniuCancelListener(QiniuFileUploader uploader)
    {
        this.uploader = uploader;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
