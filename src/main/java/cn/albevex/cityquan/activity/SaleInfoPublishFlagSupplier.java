/*
 * Lets Qiniu uploads poll the activity's uploadCancelled flag, so setting that flag to true
 * signals running uploads to cancel.
 */
package cn.albevex.cityquan.activity;

class SaleInfoPublishFlagSupplier implements com.qiniu.android.storage.UpCancellationSignal {
    final SaleInfoPublishActivity activity;

    SaleInfoPublishFlagSupplier(SaleInfoPublishActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean isCancelled() {
        return activity.uploadCancelled;
    }
}
