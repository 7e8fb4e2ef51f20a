/*
 * Broadcast receiver that mirrors download progress into a dialog. It reads an integer progress
 * extra and either closes the dialog or updates its bar and percentage label.
 */
package cn.albevex.cityquan.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.util.ToastUtil;

final class DownloadProgressReceiver extends BroadcastReceiver
{
    final Dialog dialog;
    final ProgressBar progressBar;
    final TextView progressText;

    DownloadProgressReceiver(Dialog paramDialog, ProgressBar paramProgressBar, TextView paramTextView)
    {
        this.dialog = paramDialog;
        this.progressBar = paramProgressBar;
        this.progressText = paramTextView;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent)
    {
        // A missing extra yields -1, and any negative value is ignored.
        int i = paramIntent.getIntExtra("progress", -1);
        if (i >= 0)
        {
            // 101 marks a finished download, 102 a failed one
            if (i == 101)
            {
                this.dialog.dismiss();
            }
            else if (i == 102)
            {
                ToastUtil.showToastResource(R.string.download_fail);
                this.dialog.dismiss();
            }
            else
            {
                // Every other non-negative value is shown as is, so 42 sets the bar to 42 and the
                // label to "42%".
                this.progressBar.setProgress(i);
                this.progressText.setText(i + "%");
            }
        }
    }
}
