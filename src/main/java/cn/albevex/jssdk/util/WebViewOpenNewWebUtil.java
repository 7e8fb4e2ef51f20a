/*
 * Turns a JSON request from the page into an OpenNewWebInforModel and hands it to the listener to
 * open a new page. openNewWeb stores the string and posts a message. The handler then parses it on
 * its Looper's thread.
 */
package cn.albevex.jssdk.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.albevex.jssdk.bean.OpenNewWebInforModel;
import cn.albevex.jssdk.listener.BaseListener;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class WebViewOpenNewWebUtil {
    private MyHandler mHandler = new MyHandler(this);
    public Activity mActivity;
    public String mOpenNewWebInforModelString;
    public OpenNewWebInforModel bean;
    public BaseListener listener;

    public void setListener(BaseListener listener) {
        this.listener = listener;
    }

    public void openNewWeb(String mOpenNewWebInforModelString) {
        this.mOpenNewWebInforModelString = mOpenNewWebInforModelString;
        // Empty input posts nothing, but still replaces the stored string.
        if (!TextUtils.isEmpty(this.mOpenNewWebInforModelString)) {
            mHandler.sendEmptyMessage(0);
        }
    }

    private void toOpenWeb(String data) {
        // Nothing opens once the activity is missing or finishing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        try {
            Gson gson = new Gson();
            bean = gson.fromJson(data, OpenNewWebInforModel.class);
            if (bean != null) {
                // A model without url, or with no listener set, is kept in bean but not passed on.
                if (!TextUtils.isEmpty(bean.url) && listener != null) {
                    listener.openNewWeb(bean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public WebViewOpenNewWebUtil(Activity activity) {
        this.mActivity = activity;
    }

    private static class MyHandler extends Handler {

        WeakReference<WebViewOpenNewWebUtil> mActivity;

        MyHandler(WebViewOpenNewWebUtil wb) {
            mActivity = new WeakReference<WebViewOpenNewWebUtil>(wb);
        }

        @Override
        public void handleMessage(Message msg) {

            WebViewOpenNewWebUtil activity = mActivity.get();
            if (msg.what == 0) {
                activity.toOpenWeb(activity.mOpenNewWebInforModelString);
            }
        }
    }
}
