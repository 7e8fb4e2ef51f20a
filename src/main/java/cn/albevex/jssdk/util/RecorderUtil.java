/*
 * Drives MP3 recording from page commands and reports each step back to JavaScript. After the
 * constructor and add supply the Activity and the WebView, each openRecorderPlatform call parses a
 * RecorderBean and then runs openDialog on the WebView's thread. openDialog acts on status: 0
 * starts a recording, or stops one already running, 1 finishes and returns the audio, and -1
 * cancels. mRecorder, file and bean persist between calls, so a finish or cancel acts on the most
 * recent start. Each outcome calls receiveJS(data, state, duration), where state 0 means started,
 * 1 finished, -1 stopped, failed or cancelled, and -2 microphone denied.
 */
package cn.albevex.jssdk.util;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.albevex.jssdk.bean.RecorderBean;

import com.czt.mp3recorder.MP3Recorder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;

import java.io.File;

/**
 * 录音工具类
 */
public class RecorderUtil {
    /**
     * activity对象
     */
    protected Activity mActivity;

    /**
     * webview对象
     */

    protected WebView mWebView;

    /***
     * 录音工具类
     */
    private MP3Recorder mRecorder;

    /**
     * 录音所需要的参数
     */
    public RecorderBean bean;


    /***
     * 保存文件地址
     */
    private File file;

    public RecorderUtil(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * @param webViews webview对象
     *                 回调录音的状态
     */
    public void add(WebView webViews) {
        this.mWebView = webViews;
    }

    /**
     * @param data 传过来的json串
     *             解析后在主线程处理录音状态
     */
    public void openRecorderPlatform(String data) {

        // Nothing runs unless data is non-empty, it parses to a bean and a WebView has been
        // supplied through add.
        if (!TextUtils.isEmpty(data)) {
            if (resolveData(data)) {
                if (mWebView != null) {
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            openDialog();
                        }
                    });
                }
            }
        }
    }


    /**
     * 解析数据
     */
    private boolean resolveData(String data) {
        Gson gson = new Gson();
        try {
            // bean is assigned only when parsing succeeds, and the result is simply whether bean
            // is non-null afterwards.
            bean = gson.fromJson(data, RecorderBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return bean != null;
    }


    /**
     * 根据状态开始、结束或取消录音，并回调js
     */
    final void openDialog() {
        // Reads the bean set by resolveData, so this must only run after a successful parse, which
        // openRecorderPlatform ensures.
        switch (bean.status) {
            case 0://开始录音
                try {
                    // A start request while already recording acts as a stop: the recorder halts
                    // and the page gets ('',-1,0) with no audio.
                    if (mRecorder != null && mRecorder.isRecording()) {
                        mRecorder.stop();
                        String js = bean.receiveJS + "('',-1,0)";
                        mWebView.loadUrl("javascript:" + js);
                    } else {
                        // isHasPermission makes a short test recording, so it runs before the MP3
                        // recorder takes the microphone.
                        if (!PermissionUtil.isHasPermission(mActivity)) {
                            String js = bean.receiveJS + "('',-2,0)";
                            mWebView.loadUrl("javascript:" + js);
                            return;
                        }

                        // The MAMA folder under external storage is created first, because the
                        // recorder's output file is placed in it.
                        file = new File(Environment.getExternalStorageDirectory()
                                + File.separator + "MAMA" + File.separator);

                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // Each recording gets a new name from the current time in milliseconds,
                        // e.g. <millis>.mp3, so earlier files are not overwritten.
                        file = new File(Environment.getExternalStorageDirectory()
                                + File.separator + "MAMA" + File.separator, System.currentTimeMillis() + ".mp3");
                        mRecorder = new MP3Recorder(file);
                        mRecorder.start();

                        String js = bean.receiveJS + "('',0,0)";
                        mWebView.loadUrl("javascript:" + js);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String js = bean.receiveJS + "('',-1,0)";
                    mWebView.loadUrl("javascript:" + js);

                    // On failure the recorder is stopped if it was created, then cleared, so the
                    // next start builds a fresh one.
                    if (mRecorder != null) {
                        mRecorder.stop();
                    }
                    mRecorder = null;
                }
                break;
            case 1://结束录音
                // Stopping first ends the MP3 output before its length and bytes are read.
                if (mRecorder != null) {
                    mRecorder.stop();
                }
                try {
                    if (file != null && file.exists()) {
                        // MediaPlayer.create returns null when it cannot open the file, which
                        // lands in the catch and reports -1.
                        MediaPlayer mediaPlayer = MediaPlayer.create(mActivity, Uri.fromFile(file));
                        int duration = mediaPlayer.getDuration();
                        mediaPlayer.release();
                        String data = FileUtils.encodeBase64File(file.getAbsolutePath());
                        // duration is in milliseconds. With receiveJS "onRec" and a 3000 ms clip,
                        // the page gets onRec('<base64>',1,3000), and the Base64 is a single line,
                        // so it fits inside the quotes.
                        String js = bean.receiveJS + "('" + data + "',1," + duration + ")";
                        mWebView.loadUrl("javascript:" + js);
                    } else {
                        // A finish with no recorded file still reports state 1, but with empty
                        // data and zero length.
                        String js = bean.receiveJS + "('',1,0)";
                        mWebView.loadUrl("javascript:" + js);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String js = bean.receiveJS + "('',-1,0)";
                    mWebView.loadUrl("javascript:" + js);
                } finally {
                    if (file != null) {
                        // deleteOnExit only marks the file for removal when the VM exits. It stays
                        // on disk until then, and the file field still points at it.
                        file.deleteOnExit();
                    }
                }
                break;
            case -1://取消录音
                // Cleanup happens only when a recorder exists, but the page is told -1 in every
                // case.
                if (mRecorder != null) {
                    mRecorder.stop();
                    if (file != null && file.exists()) {
                        file.deleteOnExit();
                        file = null;
                    }
                }
                String js = bean.receiveJS + "('',-1,0)";
                mWebView.loadUrl("javascript:" + js);
                break;

        }
    }


}
