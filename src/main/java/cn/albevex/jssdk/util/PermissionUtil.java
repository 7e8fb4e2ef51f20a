/*
 * Checks runtime permissions by trying the feature itself. isHasPermission recreates a probe file
 * on external storage, opens the microphone at 11025 Hz mono 16-bit PCM and reads one buffer, and
 * a positive sample count means recording works. isNotificationEnabled asks NotificationManager
 * whether the app may post notifications.
 */
package cn.albevex.jssdk.util;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PermissionUtil {


    static public boolean isHasPermission(Context activity) {
        boolean reslut = true;
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/reverseme.pcm");
        // Any earlier probe file is removed, so createNewFile starts from an empty file.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
            // If the probe file cannot be created, the microphone is never tried and the method
            // returns true.
            return reslut;
        }
        try {
            //输出流
            OutputStream os = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(os);
            DataOutputStream dos = new DataOutputStream(bos);
            //获取最小缓冲区
            int bufferSize = AudioRecord.getMinBufferSize(11025,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            //创建audiorecord对象
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 11025,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            short[] buffer = new short[bufferSize];
            audioRecord.startRecording();
            // A read count of zero or a negative error code means no audio came back, which counts
            // as no permission, and the recorder is released before returning.
            int r = audioRecord.read(buffer, 0, bufferSize);
            if (r > 0) {

            } else {
                reslut = false;
                audioRecord.release();
                dos.close();
                os.close();
                return reslut;
            }
            audioRecord.stop();
            audioRecord.release();

            dos.close();
            os.close();
        } catch (Exception e) {
            // Any exception, such as startRecording failing on a recorder that did not initialise,
            // reports false.
            reslut = false;
            Log.e("AudioRecord", "Recording Failed");
            return reslut;
        }
        return reslut;
    }

    public static boolean isNotificationEnabled(Context context) {
        NotificationManager notification = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean isOpened = notification.areNotificationsEnabled();
        return isOpened;
    }


}
