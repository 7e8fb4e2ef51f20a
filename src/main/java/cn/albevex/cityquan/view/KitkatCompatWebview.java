/*
 * A plain WebView subclass whose nested CompatWebChromeClient declares the three openFileChooser
 * signatures and funnels each into openImageChooser. Empty strings fill in the missing accept-type
 * and capture arguments. A screen sets a subclass of this client on the view and overrides
 * openImageChooser, and the default does nothing.
 */
package cn.albevex.cityquan.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView whose chrome client routes every old-style file chooser request (openFileChooser, as
 * WebView called it before Android 5) to one openImageChooser method; newer versions call
 * onShowFileChooser.
 */
public class KitkatCompatWebview extends WebView {

    public KitkatCompatWebview(Context context) {
        super(context);
    }

    public KitkatCompatWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KitkatCompatWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Handed every activity result of the screen. The chosen file reaches the page through the
     * callback given to the chrome client, which its owner answers, so nothing is left to do here
     * on the Android versions the app runs on (5.0 and up).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static class CompatWebChromeClient extends WebChromeClient {

        /**
         * These match methods that WebView calls on its chrome client by name and parameters, so
         * renaming one or changing its parameters would leave it uncalled.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openImageChooser(uploadMsg, "", "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openImageChooser(uploadMsg, acceptType, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openImageChooser(uploadMsg, acceptType, capture);
        }

        /**
         * Override to let the user pick a file and answer uploadMsg (null if none was picked).
         */
        public void openImageChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        }
    }
}
