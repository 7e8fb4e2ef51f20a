/*
 * Turns share-request JSON into an Ext object and hands it to the listener on the handler's
 * thread. openSharePlatform stores the string and posts code 1; the handler reads the stored
 * string, and resolveSharePlatform parses it with Gson and calls baseListener.openSharePlatform.
 */
package cn.albevex.jssdk.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.albevex.jssdk.bean.Ext;
import cn.albevex.jssdk.listener.BaseListener;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

/**
 * 处理分享
 */
public class WebViewShareButtonUtil {
    private BaseListener baseListener;

    public void setBaseListener(BaseListener baseListener) {
        this.baseListener = baseListener;
    }


    private String openSharePlatformInfoString;

    public void openSharePlatform(String  button) {
        // Empty input is dropped without queuing anything.
        if(!TextUtils.isEmpty(button)) {
            openSharePlatformInfoString = button;
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Binds to the Looper of the constructing thread; a second call before the first is handled
     * makes both messages use the latest string.
     */
    private MyHandler mHandler = new MyHandler(this);

    private static class MyHandler extends Handler {

        WeakReference<WebViewShareButtonUtil> mActivity;


        MyHandler(WebViewShareButtonUtil activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                WebViewShareButtonUtil mediaActivity = mActivity.get();
                if (msg.what == 1) {
                    mediaActivity.resolveSharePlatform(mediaActivity.openSharePlatformInfoString);
                }
            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析分享参数（Ext 的 JSON），交给 baseListener 处理
     */
    private void resolveSharePlatform(String s){
        // Parse errors are printed and dropped; with no listener set, the parsed Ext is discarded.
        try {
            Gson gson = new Gson();
            Ext bean = gson.fromJson(s, Ext.class);
            if (baseListener != null) {
                baseListener.openSharePlatform(bean);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
