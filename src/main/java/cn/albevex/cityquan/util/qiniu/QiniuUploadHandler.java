/*
 * Processes upload results on the Looper the handler is bound to. what 8888 carries a finished
 * bean, and the queue then advances. The listener hears of the bean only if it has a non-blank
 * key, the batch is not cancelled and the bean is still in files or the queue. Any other what
 * value counts as a failure with no bean.
 */
package cn.albevex.cityquan.util.qiniu;

import android.os.Handler;
import android.os.Message;

import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.util.StringUtils;

class QiniuUploadHandler extends Handler {
    final QiniuFileUploader uploader;

    QiniuUploadHandler(QiniuFileUploader uploader)
    {
        this.uploader = uploader;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            default:
                uploader.onFileFailed(null);
                break;

            case 8888: 
                UploadFileBean bean = (UploadFileBean)msg.obj;
                try
                {
                    // The membership check leaves out beans whose lists a reset or stop has
                    // already emptied.
                    if(!StringUtils.isBlankOrNull(bean.getKey()) && uploader.listener != null && !uploader.cancelled && (uploader.files.contains(bean) || uploader.queue.contains(bean)))
                    {
                        uploader.listener.onFileUploaded(bean);
                    }
                    uploader.onFileFinished();
                }
                catch(Exception ex)
                {
                    uploader.onFileFailed(bean);
                    ex.printStackTrace();
                }
                break;
        }
        super.handleMessage(msg);
    }
}
