/*
 * Dialog button handler that calls HomeActivity.startUpdateDownload with the activity given at
 * construction, ignoring which button was pressed.
 */
package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.content.DialogInterface;

final class TaskConfirmListener implements DialogInterface.OnClickListener
{
    final Activity activity;

    TaskConfirmListener(Activity paramActivity)
    {
        this.activity = paramActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    	HomeActivity.startUpdateDownload(activity);
    }
}
