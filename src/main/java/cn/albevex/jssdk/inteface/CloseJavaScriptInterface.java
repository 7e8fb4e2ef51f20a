/*
 * Lets page script close the host screen by calling mama.closeActivity(); the call is passed to a
 * Handler supplied by the host.
 */
package cn.albevex.jssdk.inteface;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * @Description: 供H5调用关闭页面的JS接口
 */
public class CloseJavaScriptInterface {

    private Handler mHandler;

    public CloseJavaScriptInterface(Handler handler) {
        this.mHandler = handler;
    }

    public void add(WebView mWebView) {
        // Registers this object under the name "mama", the same name the isBackToClose comment in
        // OpenNewWebInforModel refers to.
        mWebView.addJavascriptInterface(this, "mama");
    }

    @JavascriptInterface
    public void closeActivity() {
        // Bridge methods run off the UI thread, so the close request is posted as message 0 to the
        // handler; with a null handler the call does nothing.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(0);
        }
    }
}
