/*
 * Receives upload tokens for a post's new pictures. When they are ready, the files go to the
 * activity's upload step; on failure only a toast is shown and nothing is uploaded.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.util.qiniu.UploadTokenRequester;

import java.util.List;

class PostTokenCallback implements UploadTokenRequester.UploadTokenListener {

    final WritePostAbstract activity;

    PostTokenCallback(WritePostAbstract activity) {
        this.activity = activity;
    }

    @Override
    public void onTokensReady(List<UploadFileBean> newFiles) {
        activity.uploadFiles(newFiles);
    }

    @Override
    public void onTokenError() {
        ToastUtil.showToast("获取图片token失败");
    }
}
