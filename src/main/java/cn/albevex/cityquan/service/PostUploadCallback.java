/*
 * Receives per-file results from QiniuFileUploader during a post. Each uploaded file is appended
 * to the write's qinius list and counted as a progress step. Once the count reaches the number of
 * images, the post is submitted; any failed file ends the post.
 */
package cn.albevex.cityquan.service;

import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.util.LogUtil2;
import cn.albevex.cityquan.util.qiniu.QiniuFileUploader;

import java.util.ArrayList;

class PostUploadCallback implements QiniuFileUploader.QiniuUploadListener {

    final YeahPostService postService;

    PostUploadCallback(YeahPostService service) {
        postService = service;
    }

    @Override
    public void onFileUploaded(UploadFileBean bean) {
        postService.uploadedImages++;
        if (postService.writeBean.getQinius() == null) {
            postService.writeBean.setQinius(new ArrayList());
        }
        postService.writeBean.getQinius().add(bean);
        LogUtil2.log("common", "upload image");
        postService.reportImageProgress();
        // For example, with 3 images the third callback triggers submitPost. uploadedImages is
        // reset to 0 by uploadImages before each round.
        if (postService.uploadedImages == postService.writeBean.getImgs().size()) {
            postService.submitPost();
        }
    }

    @Override
    public void onUploadCancelled() {

    }

    @Override
    public void onFileFailed() {
        LogUtil2.log("common", "error");
        postService.finishPosting(true);
    }
}
