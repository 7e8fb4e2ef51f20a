/*
 * Lets the upload SDK poll QiniuFileUploader's cancelled flag, so the stop and Back handlers can
 * end a running upload.
 */
package cn.albevex.cityquan.util.qiniu;

import com.qiniu.android.storage.UpCancellationSignal;

class QiniuCancellationChecker implements UpCancellationSignal {
    final QiniuFileUploader uploader;

    QiniuCancellationChecker(QiniuFileUploader uploader)
    {
        this.uploader = uploader;
    }

    @Override
    public boolean isCancelled()
    {
        return uploader.cancelled;
    }
}
