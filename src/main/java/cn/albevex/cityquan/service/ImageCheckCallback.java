/*
 * Bridges the upload-token request to YeahPostService. When tokens arrive, it counts one progress
 * step and starts the image uploads. On token failure, it ends the current post with
 * finishPosting(true).
 */
package cn.albevex.cityquan.service;

import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.util.qiniu.UploadTokenRequester;

import java.util.List;

class ImageCheckCallback implements UploadTokenRequester.UploadTokenListener {

    final YeahPostService postService;

    ImageCheckCallback(YeahPostService service) {
        postService = service;
    }

    @Override
    public void onTokensReady(List<UploadFileBean> list) {
        postService.reportImageProgress();
        postService.uploadImages();
    }

    @Override
    public void onTokenError() {
        postService.finishPosting(true);
    }
}
