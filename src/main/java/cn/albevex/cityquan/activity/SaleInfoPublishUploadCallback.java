/*
 * Reacts to the upload tokens requested for the picked images. When the tokens are ready, each
 * returned file is uploaded through the activity. On failure, every file given at construction is
 * reset to status 0, the list is refreshed and an error toast is shown.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.util.qiniu.UploadTokenRequester;

import java.util.List;

class SaleInfoPublishUploadCallback implements UploadTokenRequester.UploadTokenListener {
    final SaleInfoPublishActivity activity;
    final List files;

    SaleInfoPublishUploadCallback(SaleInfoPublishActivity activity, List files) {
        this.activity = activity;
        this.files = files;
    }
    @Override
    public void onTokensReady(List<UploadFileBean> files) {

        // The loop uses the files from the token reply, because the parameter shadows the stored
        // list.
        for (UploadFileBean file : files) {
            activity.uploadFile(file);
        }
    }

    @Override
    public void onTokenError() {
        for (UploadFileBean file : (List<UploadFileBean>) files) {
            file.setStatus(0);
        }
        activity.refreshListVisibility();
        ToastUtil.showToast("获取图片token失败");
    }
}
