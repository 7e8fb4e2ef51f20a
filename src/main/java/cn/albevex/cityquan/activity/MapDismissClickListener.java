/*
 * Dialog button handler that only dismisses the dialog it belongs to; the stored MapActivity is
 * never used.
 */
package cn.albevex.cityquan.activity;

import android.content.DialogInterface;

class MapDismissClickListener implements DialogInterface.OnClickListener {
    final MapActivity activity;

    MapDismissClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
