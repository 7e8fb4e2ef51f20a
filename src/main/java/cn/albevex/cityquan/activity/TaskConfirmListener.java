package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.content.DialogInterface;

import cn.albevex.cityquan.tasks.TaskLauncher;

/**
 * Confirming starts the task launcher.
 */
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
    	TaskLauncher.start(activity);
    }
}
