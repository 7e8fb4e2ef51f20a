/*
 * Listener for the file uploader used by the post editor: each finished file is added to the
 * activity's uploaded list, and once no new pictures remain, the activity is told to continue.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.qiniu.QiniuFileUploader;

import java.util.List;

class PostUploadCallback implements QiniuFileUploader.QiniuUploadListener {

    final WritePostAbstract activity;

    final List pictures;

    PostUploadCallback(WritePostAbstract activity, List pictures) {
        this.activity = activity;
        this.pictures = pictures;
    }

    @Override
    public void onUploadCancelled() {
    }

    /**
     * A failed file only produces an error toast; other uploads are not stopped here.
     */
    @Override
    public void onFileFailed() {
        ToastUtil.showToast(activity.getResources().getString(R.string.upload_pic_error));
    }

    @Override
    public void onFileUploaded(UploadFileBean bean) {
        activity.uploadedFiles.add(bean);
        // Recomputed after every file, so the finish step runs on the upload that empties the
        // pending list.
        List<UploadFileBean> newFiles = activity.filterNewFiles(pictures);
        if (StringUtils.isEmptyList(newFiles)) {
            activity.onNoUpload();
        }
    }
}
