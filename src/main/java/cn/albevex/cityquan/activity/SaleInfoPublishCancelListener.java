/*
 * A dialog button listener that ignores the click. Choosing this button does not call
 * filterAndUpload, unlike the confirm listener.
 */
package cn.albevex.cityquan.activity;

import android.content.DialogInterface;

class SaleInfoPublishCancelListener implements DialogInterface.OnClickListener {
    final SaleInfoPublishActivity activity;

    SaleInfoPublishCancelListener(SaleInfoPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
