/*
 * Appends formatted log lines to a fixed file on external storage, off the calling thread. Nothing
 * is logged until DnsManager.appConfig is set, and build failures are caught so logging never
 * throws to the caller.
 */
package cn.albevex.httpext.test.util;

import android.os.Environment;
import android.text.TextUtils;

import cn.albevex.httpext.test.DnsManager;

import java.io.File;

public class LogFile {
    public static final String logFilePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "AppHome" + File.separator + "NetLog" + File.separator + "log.txt";
    public static final String zipFilePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "AppHome" + File.separator + "NetLog" + File.separator + "log.zip";

    public static void writeFileAsync(String filePath, String content) {
        if (!TextUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(filePath)) {
                // Writes run on the shared multi-thread pool, so lines from concurrent calls may
                // reach the file in any order.
                ThreadUtils.getExecutor().execute(new WriteTask(filePath, content));
            }
        }
    }

    public static void writeHostLog(String type, String remoteAddress, String domin) {
        if (DnsManager.appConfig != null) {
            try {
                String log = LogBuilder.buildHostLog(DnsManager.appConfig, type, remoteAddress, domin);
                LogFile.writeFileAsync(LogFile.logFilePath, log);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void writePatchLog(String type, String msg) {
        if (DnsManager.appConfig != null) {
            try {
                String log = LogBuilder.buildPatchLog(DnsManager.appConfig, type, msg);
                LogFile.writeFileAsync(LogFile.logFilePath, log);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
