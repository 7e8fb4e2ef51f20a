/*
 * Receives the result of one file upload from the SDK. A 200 status or a "file exists" error
 * counts as success: the bean is marked and posted with what 8888 to the uploader's handler, so
 * the follow-up runs on that handler's thread. Any other result calls onFileFailed directly on the
 * callback's thread.
 */
package cn.albevex.cityquan.util.qiniu;

import android.os.Message;

import cn.albevex.cityquan.bean.UploadFileBean;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class QiniuCompletionHandler implements UpCompletionHandler {
    final QiniuFileUploader uploader;
    final UploadFileBean bean;

    QiniuCompletionHandler(QiniuFileUploader uploader, UploadFileBean bean)
    {
        this.uploader = uploader;
        this.bean = bean;
    }

    @Override
    public void complete(String key, ResponseInfo respInfo, JSONObject jsonResp)
    {
        if(respInfo != null && respInfo.statusCode == 200)
        {
            bean.setType(1);
            bean.setStatus(3);
            Message msg = new Message();
            msg.what = 8888;
            msg.obj = bean;
            uploader.handler.sendMessage(msg);
        }  else if(respInfo != null && "file exists".equals(respInfo.error))
        {
			// Unlike the 200 branch, this leaves the type unchanged and takes the key passed to
			// the callback.
			bean.setStatus(3);
			bean.setKey(key);
			Message msg = new Message();
			msg.what = 8888;
			msg.obj = bean;
			uploader.handler.sendMessage(msg);
        } else
        {
            // This branch also covers a null ResponseInfo.
            uploader.onFileFailed(bean);
        }
    }
}
