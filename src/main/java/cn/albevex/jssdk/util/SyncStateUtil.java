/*
 * Sends a fixed success reply, code 0 with an empty data object, to a named JavaScript function.
 */
package cn.albevex.jssdk.util;

import android.webkit.WebView;

import cn.albevex.httpext.test.util.ThreadUtils;
import cn.albevex.jssdk.bean.EmptyBean;

import com.google.gson.Gson;

public class SyncStateUtil {
    /**
     * data is the JavaScript function name, not a payload. The call is posted to the main thread,
     * where WebView calls must run.
     */
    public static void callData(final WebView webView, final String data) {
        final EmptyBean emptyBean = new EmptyBean();
        EmptyBean.EmptyDataBean bean = new EmptyBean.EmptyDataBean();
        emptyBean.code = 0;
        emptyBean.data = bean;

        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                final String s = gson.toJson(emptyBean);
                webView.loadUrl("javascript:" + data + "(" + s + ")");
            }
        });
    }
}
