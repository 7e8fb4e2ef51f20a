/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package cn.albevex.cityquan.activity;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        paramDialogInterface.dismiss();
    }
}
