/*
 * Popup dismiss listener that writes false under "sale_tip_popup_on" in PrivateSettings, so the
 * stored flag records that the sale tip was closed.
 */
package cn.albevex.cityquan.activity;

import android.widget.PopupWindow;

import cn.albevex.cityquan.prefs.PrivateSettings;

final class SaleTipDismissListener implements PopupWindow.OnDismissListener
{
    final PrivateSettings prefs;

    SaleTipDismissListener(PrivateSettings paramPrivateSettings)
    {
        this.prefs = paramPrivateSettings;
    }

    @Override
    public void onDismiss()
    {
        this.prefs.putBoolean("sale_tip_popup_on", false);
    }
}
