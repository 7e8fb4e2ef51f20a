/*
 * WebView that allows pinch zoom while hiding the on-screen zoom buttons. It also holds two
 * JavaScript function sources to run inside loaded pages. Every constructor calls initZoom. From
 * Honeycomb on, built-in zoom is turned on and the display controls are turned off. On older
 * releases the zoom controller is fetched by reflection and hidden on every touch.
 */
package cn.albevex.cityquan.common.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import java.lang.reflect.Method;

public class SupportZoomWebView extends WebView {

    private ZoomButtonsController zoomController = null;

    public SupportZoomWebView(Context context) {
        super(context);
        initZoom();
    }

    public SupportZoomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initZoom();
    }

    public SupportZoomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initZoom();
    }

    @SuppressLint("NewApi")
    private void initZoom() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getSettings().setBuiltInZoomControls(true);
            getSettings().setDisplayZoomControls(false);
        } else {
            getControlls();
        }
    }

    private void getControlls() {
        try {
            // getZoomButtonsController is looked up by reflection. If the lookup fails, the stack
            // trace is printed and zoomController stays null, which onTouchEvent checks for.
            Class webview = Class.forName("android.webkit.WebView");
            Method method = webview.getMethod("getZoomButtonsController");
            zoomController = (ZoomButtonsController) method.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);

        // Hiding after the superclass has handled the touch stops buttons that the touch just
        // showed from staying visible.
        if (zoomController != null) {
            zoomController.setVisible(false);
        }
        // Returns true whatever the superclass returned, so this view always reports touch events
        // as consumed.
        return true;
    }

    /***
     * 获取第一张图片的url
     */
    public String firstImageScript = "function(){\n" + "                    var objs = document.getElementsByTagName(\"img\");\n"
            + "                    for (var i = 0; i < objs.length; i++) {\n"
            + "                        var imgPath = objs[i].getAttribute('src');\n"
            + "                        var point = imgPath.lastIndexOf(\".\");\n" + "                        var type = imgPath.substr(point);\n"
            + "                        if (type == \".jpg\") {\n" + "                            window.getimage.getFirstImgUrl(imgPath);\n"
            + "                            return true;\n" + "                        }\n" + "                    }\n" + "                }";

    /*****
     * 获取分享的标题和内容
     */
    public String shareScript = "function(){\n" + "        var title = document.getElementById(\"mshareTitle\").innerHTML;\n"
            + "        var content = document.getElementById(\"mdescContent\").innerHTML;\n" + "        window.getTitle.getShareTitle(title);\n"
            + "        window.getTitle.getShareContent(content);\n" + "    }";
}
