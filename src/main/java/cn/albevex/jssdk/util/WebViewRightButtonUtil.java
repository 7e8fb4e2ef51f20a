/*
 * Drives up to two title-bar buttons next to a WebView from JSON button descriptions. Callers pass
 * JSON through navRightButtonInfo or navRightButtonInfo1, or ask for a hide; these store the
 * string and post a message. The inner handler then parses the string with Gson into bean or bean1
 * and redraws the matching TextView as text or as a Glide-loaded icon. Each click runs the action
 * coded in the bean's type against the WebView, then reports the bean to the listener. add must
 * supply the views first, since each drawing step is skipped while its TextView is null.
 */
package cn.albevex.jssdk.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.albevex.jssdk.bean.ButtonInfor;
import cn.albevex.jssdk.listener.BaseListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 处理右上角按钮相关的增加、显示、隐藏
 */
public class WebViewRightButtonUtil {

    Context mContext;
    TextView mRightButton;    //右上角按钮
    TextView mRightButton1;
    WebView  mWebView;
    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that constructs this
     * object; show and hide requests from any thread are then run there in the order they were
     * posted.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * Accepts only dotted identifiers such as app.share or $_x.y1; parentheses, quotes, spaces and
     * semicolons fail the match, so the JavaScript built from it can only call a named function
     * with no arguments.
     */
    private static final Pattern JS_METHOD_NAME =
            Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    /**
     * Latest JSON for the first button; the handler reads it when the message is handled, so two
     * quick calls both render the second string.
     */
    private String navRightButtonInfoString;

    private static boolean isJsMethodName(String name) {
        return name != null && JS_METHOD_NAME.matcher(name).matches();
    }

    private static boolean isJavascriptUrl(String url) {
        return url != null && url.trim().toLowerCase(Locale.US).startsWith("javascript:");
    }

    public void setBaseListener(BaseListener  baseListener) {
        this.baseListener = baseListener;
    }

    BaseListener  baseListener;

    public WebViewRightButtonUtil(Context context) {
        mContext = context;
    }

    /**
     * Last button descriptions parsed from JSON; they are kept when an empty string is passed, so
     * a later empty call redraws the same button.
     */
    public ButtonInfor bean;

    public ButtonInfor bean1;


    //谁分享
    public int whoShare;


    /**
     * 获取当前右上角按钮的信息
     */
    public ButtonInfor getShareButtonInfor() {
        // whoShare 0 returns bean, 1 returns bean1, and any other value returns null.
        ButtonInfor shareBean = null;
        switch (whoShare){
            case 0:
                shareBean = bean;
                break;
            case 1:
                shareBean = bean1;
                break;
            default:
                break;
        }
        return shareBean;
    }

    private Activity mActivity;
    /**
     * Must run before any show request is handled; until the views are set, showButton and
     * showButton1 skip drawing, and the icon and click paths depend on mWebView.
     */
    public void  add(Activity activity, WebView webView, TextView rightButton, TextView rightButton1) {
        mWebView = webView;
        mRightButton = rightButton;
        mRightButton1 = rightButton1;
        mActivity = activity;
    }

    private static class MyHandler extends Handler {

        WeakReference<WebViewRightButtonUtil> mActivity;


        MyHandler(WebViewRightButtonUtil activity) {
            mActivity = new WeakReference<>(activity);
        }

        /**
         * Codes 0 and 2 parse and draw the first or second button, and 1 and 3 hide them; any
         * exception is printed and dropped so the message loop keeps running.
         */
        @Override
        public void handleMessage(Message msg) {
            try {
                WebViewRightButtonUtil mediaActivity = mActivity.get();
                if (msg.what == 0) {
                    mediaActivity.showButton(mediaActivity.navRightButtonInfoString);
                }else if(msg.what == 1){
                    mediaActivity.handleHideButton();
                }else if (msg.what == 2){
                    mediaActivity.showButton1(mediaActivity.navRightButtonInfoString1);
                }else if(msg.what == 3){
                    mediaActivity.handleHideButton1();
                }
            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    private void handleHideButton() {
        if(mRightButton != null){
            mRightButton.setVisibility(View.GONE);
        }
    }

    private void handleHideButton1(){
        if(mRightButton1 != null){
            mRightButton1.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏按钮
     */
    public void hideButton(){
        // Posted rather than done directly so it runs on the handler's thread after any show
        // already queued.
        mHandler.sendEmptyMessage(1);
    }

    public void hideButton1(){
        mHandler.sendEmptyMessage(3);
    }

    /**
     * 显示按钮，icon 为空时显示 text，否则加载网络图片 icon 作为按钮图标。
     * type : 类型  1 隐藏按钮  2跳转waplink 3执行js方法  4 分享
     * jsmethod : js方法名称
     * ext : 分享参数
     * waplink : 跳转连接
     */
    private void showButton() {
        if (mRightButton != null) {
            if(bean == null){
                mRightButton.setVisibility(View.GONE);
            }else{
                // Text and drawable are cleared first so switching between text and icon styles
                // never leaves the old content showing.
                mRightButton.setText("");
                mRightButton.setCompoundDrawables(null,null,null,null);
                if(TextUtils.isEmpty(bean.icon)) {
                    mRightButton.setText(bean.text);
                    mRightButton.setVisibility(View.VISIBLE);
                }else {
                    // Glide loads the icon at 96x96 pixels; the button becomes visible only in
                    // onResourceReady, so until the image arrives it keeps its prior visibility.
                    Glide.with(mContext).load(bean.icon).into(new SimpleTarget<GlideDrawable>(96, 96) {
                        @Override
                        public void onResourceReady(final GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // Posted through the WebView so the drawable is attached on that
                            // view's UI thread; the bounds are an 18dp square converted to pixels.
                            mWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    resource.setBounds(0, 0, ImageUtil.dip2px(mContext, 18.0F), ImageUtil.dip2px(mContext, 18.0F));
                                    mRightButton.setCompoundDrawables(resource, null, null,null);
                                    mRightButton.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    });
                }
                // A new listener replaces the old one on each draw; it reads bean at click time.
                mRightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        // Taps that UtilsViewEvent reports as a fast double click are ignored
                        // entirely, including the listener callback.
                        if (!UtilsViewEvent.isFastDoubleClick()) {
                            switch (bean.type) {
                                case 1:
                                    hideButton();
                                    break;
                                case 2:
                                    hideButton();
                                    // LOAD_NO_CACHE stays set on the WebView settings for later
                                    // loads too; waplink is loaded only when it is not a
                                    // javascript: URL, so type 2 cannot run script.
                                    mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                                    if (!isJavascriptUrl(bean.waplink)) {
                                        mWebView.loadUrl(bean.waplink);
                                    }
                                    break;
                                case 3:
                                    // For jsmethod "app.refresh" this loads
                                    // javascript:app.refresh(); names that fail the pattern do
                                    // nothing.
                                    if (isJsMethodName(bean.jsmethod)) {
                                        mWebView.loadUrl("javascript:" + bean.jsmethod + "()");
                                    }
                                    if (bean.ext != null) {
                                    }
                                    break;
                                case 4:
                                    toShare();
                                    break;
                                default:
                                    break;
                            }

                            // Reported after the action for every type, including unknown ones.
                            if(baseListener != null){
                                baseListener.navRightButtonInfo(bean);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 分享，当前为空实现
     */
    final void toShare(){

    }

    final void toShare1(){

    }

    private String navRightButtonInfoString1;
    /**
     * 显示第二个按钮，规则同 showButton()
     */
    private void showButton1() {
        // Same steps as showButton, but on bean1, mRightButton1, hideButton1, toShare1 and the
        // listener's navRightButtonInfo1.
        if (mRightButton1 != null) {
            if(bean1 == null){
                mRightButton1.setVisibility(View.GONE);
            }else{
                mRightButton1.setText("");
                mRightButton1.setCompoundDrawables(null,null,null,null);
                if(TextUtils.isEmpty(bean1.icon)) {
                    mRightButton1.setText(bean1.text);
                    mRightButton1.setVisibility(View.VISIBLE);
                }else {
                    Glide.with(mContext).load(bean1.icon).into(new SimpleTarget<GlideDrawable>(96, 96) {
                        @Override
                        public void onResourceReady(final GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            mWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    resource.setBounds(0, 0, ImageUtil.dip2px(mContext, 18.0F), ImageUtil.dip2px(mContext, 18.0F));
                                    mRightButton1.setCompoundDrawables(resource, null, null,null);
                                    mRightButton1.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    });
                }
                mRightButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        if (!UtilsViewEvent.isFastDoubleClick()) {
                            switch (bean1.type) {
                                case 1:
                                    hideButton1();
                                    break;
                                case 2:
                                    hideButton1();
                                    mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                                    if (!isJavascriptUrl(bean1.waplink)) {
                                        mWebView.loadUrl(bean1.waplink);
                                    }
                                    break;
                                case 3:
                                    if (isJsMethodName(bean1.jsmethod)) {
                                        mWebView.loadUrl("javascript:" + bean1.jsmethod + "()");
                                    }
                                    if (bean1.ext != null) {
                                    }
                                    break;
                                case 4:
                                    toShare1();
                                    break;
                                default:
                                    break;
                            }

                            if(baseListener != null){
                                baseListener.navRightButtonInfo1(bean1);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * An empty string skips parsing and redraws the current bean; if Gson throws, bean is
     * unchanged and nothing is redrawn.
     */
    private void showButton(String  button) {
        try {
            if(!TextUtils.isEmpty(button)) {
                Gson gson = new Gson();
                bean = gson.fromJson(button, ButtonInfor.class);
            }
            showButton();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Mirrors showButton(String) for bean1 and the second button.
     */
    private void showButton1(String  button) {
        try {
            if(!TextUtils.isEmpty(button)) {
                Gson gson = new Gson();
                bean1 = gson.fromJson(button, ButtonInfor.class);
            }
            showButton1();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Stores the JSON and queues code 0; parsing happens later on the handler's thread.
     */
    public void navRightButtonInfo(String  button){
        navRightButtonInfoString = button;
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Same as navRightButtonInfo for the second button, using code 2.
     */
    public void navRightButtonInfo1(String  button){
        navRightButtonInfoString1 = button;
        mHandler.sendEmptyMessage(2);
    }
}
