/*
 * Hides the activity's share popup whenever the watched view loses focus. Gaining focus leaves the
 * popup as it is.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

class SaleDetailFocusListener implements View.OnFocusChangeListener {
    final SaleDetailActivity activity;

    SaleDetailFocusListener(SaleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.sharePopup.hide();
        }
    }
}
