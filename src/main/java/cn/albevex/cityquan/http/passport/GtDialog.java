/*
 * A dialog hosting a WebView that loads the geetest page with the captcha id, challenge, status
 * and a width in dp. The page calls back through the JSInterface bridge, and the dialog turns that
 * into a GtCallback result. setListener should be called before the page can answer, or results
 * are dropped.
 */
package cn.albevex.cityquan.http.passport;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.albevex.cityquan.util.ScreenUtils;

public class GtDialog extends Dialog {

    Activity activity;
    private String url = "https://static.geetest.com/static/appweb/app-index.html";
    private String product = "embed";
    private VerifyCodeBean verifyCode;
    /**
     * Appended as "true" or "false" to the page's debug query parameter.
     */
    private Boolean debug = false;

    public GtDialog(Activity context, VerifyCodeBean verifyCode) {
        super(context);
        this.activity = context;
        this.verifyCode = verifyCode;
    }

    public void setDebug(Boolean debug) {
        this.debug = debug;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private GtCallback listener;

    public void setListener(GtCallback listener) {
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webview = new WebView(getContext());
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        // setContentView must come first, since it gives the WebView the layout params resized
        // below.
        setContentView(webview);
        ViewGroup.LayoutParams lp = webview.getLayoutParams();

        int sWidth = ScreenUtils.getScreenWidthMinusDp(activity, 0);
        int sHeight = ScreenUtils.getActivityScreenHeight(activity);
        float density = getContext().getResources().getDisplayMetrics().density;


        boolean landscape = sHeight < sWidth;
        // In landscape the width basis becomes three quarters of the height, keeping the dialog
        // from growing with the long side.
        sWidth = landscape ? sHeight * 3 / 4 : sWidth;

        // The dialog takes 80% of the basis; for example a 1920 x 1080 landscape screen gives a
        // basis of 810 and a width of 648 px.
        int width = sWidth * 4/5;

        // Widths under 320 dp are raised to about 320 dp; at density 3 the 648 px above is 216 dp,
        // so the width becomes 958 px.
        if ((int) (width / density + 0.5f) < 320) {
            width = (int) (density * 319.5f);
        }
        lp.width = width;
        // The height equals the width, so the dialog is square.
        lp.height = width;

        webview.setLayoutParams(lp);

        // The page receives the width in dp, rounded, so it can size itself to the WebView.
        String urlString = url+"?gt="+verifyCode.getGeetestCaptchaId()+"&challenge="
                +verifyCode.getGeetestChallenge()+"&product="+product+"&debug="+debug
                +"&width="+((int) (width / density + 0.5f))+"&success="+verifyCode.getGeetestStatus();

        WebSettings setting = webview.getSettings();
        setting.setLoadWithOverviewMode(true);
        setting.setUseWideViewPort(true);
        // JavaScript must be on for the page to run and to reach JSInterface.
        setting.setJavaScriptEnabled(true);

        // Registered under the name "JSInterface", which page script uses to call gtCallBack.
        webview.addJavascriptInterface(new JSInterface(), "JSInterface");

        webview.loadUrl(urlString);
    }


    public class JSInterface {
        @JavascriptInterface
        public void gtCallBack(String result, String challenge, String validate) {
            try {
                int status = Integer.parseInt(result);
                // Only status 1 closes the dialog; any other number leaves it open and reports
                // false, and a non-numeric result is printed and ignored.
                if (status == 1) {
                    dismiss();
                    if (listener != null) {
                        listener.onResult(true, verifyCode, challenge);
                    }
                } else {
                    if (listener != null) {
                        listener.onResult(false, verifyCode, challenge);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public interface GtCallback {

        void onResult(boolean result, VerifyCodeBean verifyCode, String challenge);
    }

}
