/*
 * Receives upload progress from the SDK and sets the file bean's status to 2 on every report. The
 * key and percent change nothing else.
 */
package cn.albevex.cityquan.util.qiniu;

import cn.albevex.cityquan.bean.UploadFileBean;

import com.qiniu.android.storage.UpProgressHandler;

class QiniuProgressHandler implements UpProgressHandler {
    final QiniuFileUploader uploader;
    final UploadFileBean bean;

    QiniuProgressHandler(QiniuFileUploader uploader, UploadFileBean bean)
    {
        this.uploader = uploader;
        this.bean = bean;
    }

    @Override
    public void progress(String key, double percent)
    {
        bean.setStatus(2);
    }
}
