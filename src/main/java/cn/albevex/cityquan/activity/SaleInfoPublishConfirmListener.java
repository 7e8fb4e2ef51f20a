/*
 * A dialog button listener that starts the activity's filterAndUpload when clicked. It does not
 * look at the dialog or the button index.
 */
package cn.albevex.cityquan.activity;

import android.content.DialogInterface;

class SaleInfoPublishConfirmListener implements DialogInterface.OnClickListener {
    final SaleInfoPublishActivity activity;

    SaleInfoPublishConfirmListener(SaleInfoPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.filterAndUpload();
    }
}
