/*
 * Handles the two download outcomes posted by UpdateService, on the looper of the thread that
 * constructed that service. what 0 marks the notification complete and launches the package
 * installer for the downloaded APK. what 1 shows the download-failed text. Both reuse notification
 * id 0, so they replace the progress notification.
 */
package cn.albevex.cityquan.service;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;

import cn.albevex.cityquan.R;

class UpdateHandler extends Handler {

    final UpdateService updateService;

    UpdateHandler(UpdateService updateService) {
        super();
        this.updateService = updateService;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The authority is the package name plus ".fileprovider". It has to match a
                // FileProvider declared for this app, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(updateService, updateService.getPackageName() + ".fileprovider", updateService.apkFile);
                Intent installIntent = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri,"application/vnd.android.package-archive");
                updateService.notificationViews.setProgressBar(R.id.pb, 100, 100, false);
                updateService.notificationViews.setViewVisibility(R.id.pb, View.GONE);
                updateService.notificationViews.setTextViewText(R.id.down_tx, "下载完成点击安装");
                updateService.notification.defaults = Notification.DEFAULT_SOUND;//设置声音
                updateService.notificationManager.notify(0, updateService.notification);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is required to start an activity from a service context. The read grant
                // lets the installer open the content URI.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri,
                        "application/vnd.android.package-archive");
                updateService.startActivity(intent);
                break;
            case 1:
                updateService.notificationViews.setTextViewText(R.id.down_tx, updateService.getString(R.string.download_fail));
                updateService.notificationManager.notify(0, updateService.notification);
                break;
            default:
                break;
        }
    }
}
