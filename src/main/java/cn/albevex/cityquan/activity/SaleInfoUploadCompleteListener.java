/*
 * Records the outcome of one Qiniu upload on its UploadFileBean, then refreshes the activity's
 * list.
 */
package cn.albevex.cityquan.activity;

import cn.albevex.cityquan.bean.UploadFileBean;

import org.json.JSONObject;

class SaleInfoUploadCompleteListener implements com.qiniu.android.storage.UpCompletionHandler {
    final SaleInfoPublishActivity activity;
    final UploadFileBean file;

    SaleInfoUploadCompleteListener(SaleInfoPublishActivity activity, UploadFileBean file) {
        this.activity = activity;
        this.file = file;
    }
    @Override
    public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
        // An HTTP 200 or a "file exists" error both count as done and set type 1, status 3 and
        // progress 100. Anything else, including a null info, resets the status to 0.
        if (info != null && info.statusCode == 200 || (info != null && "file exists".equals(info.error))) {
            file.setType(1);
            file.setStatus(3);
            file.setUploadProgress(100);
        } else {
            file.setStatus(0);
        }
        activity.refreshListVisibility();
    }
}
