/*
 * Downloads an update APK inside an IntentService and shows progress in a custom notification. The
 * intent extras supply the name, URL, version and icon path. showDownloadNotification builds the
 * notification and then calls downloadApk, which streams the file through downloadFile on the
 * worker thread. Progress updates the shared notification and is also broadcast on progressAction.
 * The final outcome goes to UpdateHandler, which reads apkFile and the notification fields to
 * finish.
 */
package cn.albevex.cityquan.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.storage.FileStorage;
import cn.albevex.cityquan.util.DensityUtil;
import cn.albevex.cityquan.util.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class UpdateService extends IntentService {


    public UpdateService() {
        super("update_service");
    }

    //下载进度通知action
    public static final String progressAction = AppConfig.progressUpdateAction;
    String apkPath;//apk下载地址
    private File apkDir = null;
    /**
     * apkFile and the notification fields are package-private because UpdateHandler reads them.
     */
    File apkFile = null;
    private String apkVersion;
    private String apkName;
    private String apkIconPath;

    NotificationManager notificationManager = null;
    Notification notification = null;
    RemoteViews notificationViews;

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            showDownloadNotification(intent);
        }

    }

    private void showDownloadNotification(Intent intent) {
        //app名称
        apkName = intent.getStringExtra("apkname");
        // Missing extras fall back to the app name or an empty string, so later string building
        // never sees null.
        if (apkName == null) {
            apkName = getResources().getString(R.string.app_name);
        }
        //apk下载地址
        apkPath = intent.getStringExtra("apkpath");
        if (apkPath == null) {
            apkPath = "";
        }
        //apk版本
        apkVersion = intent.getStringExtra("apkversion");
        if (apkVersion == null) {
            apkVersion = "";
        }
        //apk图片
        apkIconPath = intent.getStringExtra("apkiconpath");
        if (apkIconPath == null) {
            apkIconPath = "";
        }
        // Without a mounted SD card apkFile stays null. downloadApk then throws on
        // apkFile.exists(), and its catch reports a failure.
        if (DensityUtil.isSdCardMounted()) {
            apkDir = FileStorage.getInstance(this).getDownloadDir();
            // getName keeps only the last path segment, so the file always lands directly in the
            // download directory. For example, "a/b" with version "1.0" gives "b1.0.apk".
            String apkFileName = new File(apkName + apkVersion + ".apk").getName();
            apkFile = new File(apkDir.getPath(), apkFileName);
        }

        notificationViews = new RemoteViews(this.getPackageName(), R.layout.notification);

        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8 (API 26) and later require a notification channel; the "update" channel uses
        // low importance.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel("update", getString(R.string.downloading_app), NotificationManager.IMPORTANCE_LOW));
            notification = new Notification.Builder(this, "update").build();
        } else {
            notification = new Notification();
        }
        notification.icon = R.mipmap.ic_launcher;
        notificationViews.setTextViewText(R.id.name, apkName);
        if (!StringUtils.isNullOrEmpty(apkIconPath)) {
            Bitmap bitmap = RequestManager.getInstance(this).getBitmap(apkIconPath);
            notificationViews.setImageViewBitmap(R.id.iv_con, bitmap);
        }
        notification.tickerText = getString(R.string.downloading_app);
        notification.when = System.currentTimeMillis();
        // The content intent wraps an empty Intent, and FLAG_ONE_SHOT lets it be sent at most
        // once.
        PendingIntent pend = PendingIntent.getBroadcast(this, 0, new Intent(), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        notification.contentView = notificationViews;
        notification.contentIntent = pend;
        // Id 0 is reused by every progress update and by UpdateHandler, so each notify replaces
        // this notification.
        notificationManager.notify(0, notification);
        downloadApk();
    }

    /**
     * The handler is created during construction, so it is bound to the constructing thread's
     * looper and not to the IntentService worker.
     */
    private Handler handler = new UpdateHandler(this);

    /**
     * 下载APK方法
     */
    private void downloadApk() {
        // what starts at 0 (success) and becomes 1 only on an exception. A zero-byte result sends
        // no handler message at all.
        final Message message = handler.obtainMessage();
        boolean downloaded = true;
        message.what = 0;
        try {
            if (!apkFile.exists()) {
                apkFile.createNewFile();
            }
            long result = downloadFile(apkPath, apkFile);
            if (result <= 0) {
                downloaded = false;
            } else {
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            downloaded = false;
            e.printStackTrace();
            message.what = 1;
            handler.sendMessage(message);
        }
        // downloadFile caps progress values at 100, so 101 for completion and 102 for failure
        // never clash with a percentage.
        sendBroadcast(new Intent(progressAction).putExtra("progress", downloaded ? 101 : 102));
    }


    /**
     * Streams urlstr into file, overwriting it, and returns the byte count. An empty body
     * therefore yields 0, which downloadApk treats as failure.
     */
    public long downloadFile(String urlstr, File file) throws Exception {
        URL url;        // The URL to read
        URLConnection conn = null;
        FileOutputStream fos = null;
        InputStream ins = null;

        int totalBytes = 0;
        int percent = 0;
        int lastPercent = 0;
        try {
            url = new URL(urlstr);
            conn = NBSInstrumentation.openConnection(url.openConnection());
            ((HttpURLConnection) conn).setRequestProperty("User-Agent", "PacificHttpClient");
            ((HttpURLConnection) conn).setConnectTimeout(15000);
            totalBytes = conn.getContentLength();
            // An unknown length (-1) falls back to the size of the installed APK as an estimate.
            // Percentages are then approximate and are capped at 100.
            if (totalBytes <= 0) {
                String sourceDir = getApplicationInfo().sourceDir;
                totalBytes = (int) new File(sourceDir).length();
            }
            long lTotalReadBytes = 0;
            ins = conn.getInputStream();
            fos = new FileOutputStream(file, false);
            byte[] bs = new byte[1024 * 100];
            int numRead = 0;
            while ((numRead = ins.read(bs)) != -1) {
                fos.write(bs, 0, numRead);
                lTotalReadBytes += numRead;
                // For example, 500,000 of 2,000,000 bytes gives 25. The product is computed as a
                // long, so large files don't overflow before the division.
                percent = Math.round((float) (lTotalReadBytes * 100) / totalBytes);
                if (percent > 100) {
                    percent = 100;
                }
                // Only a rise in the whole percentage touches the notification and sends a
                // broadcast, so a chunk adding less than 1% causes no update.
                if (percent > lastPercent) {
                    notificationViews.setTextViewText(R.id.name, apkName + "下载");
                    notificationViews.setProgressBar(R.id.pb, 100, lastPercent, false);
                    notificationViews.setTextViewText(R.id.down_tx, lastPercent + "%");
                    notificationManager.notify(0, notification);
                    sendBroadcast(new Intent(progressAction).putExtra("progress", percent));
                }
                lastPercent = percent;

            } // end while

            return lTotalReadBytes;
        } finally {
            if (conn != null) {
                ((HttpURLConnection) conn).disconnect();
            }
            if (ins != null) {
                ins.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }
}
