/*
 * Listener for picture uploads while a post is written: each uploaded file is recorded, and once
 * no new pictures remain to upload, the activity is told to continue.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.qiniu.PicUploader;

import java.util.List;

class PostImageUploadCallback implements PicUploader.PicUploadListener {

    final WritePostAbstract activity;

    final List pictures;

    PostImageUploadCallback(WritePostAbstract activity, List pictures) {
        this.activity = activity;
        this.pictures = pictures;
    }

    @Override
    public void onUploadCancelled() {
    }

    /**
     * A paused upload is shown to the user as an upload error.
     */
    @Override
    public void onUploadPaused() {
        ToastUtil.showToast(activity.getResources().getString(R.string.upload_pic_error));
    }

    @Override
    public void onFileUploaded(UploadFileBean bean) {
        activity.uploadedFiles.add(bean);
        // Recomputes what is still pending after adding this file; an empty result means every
        // picture has been uploaded.
        List<UploadFileBean> newFiles = activity.filterNewFiles(pictures);
        if (StringUtils.isEmptyList(newFiles)) {
            activity.onNoUpload();
        }
    }
}
