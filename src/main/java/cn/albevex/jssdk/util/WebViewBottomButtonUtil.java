/*
 * Shows, hides and configures a floating button over a WebView from JSON sent by the page. Public
 * calls only store data and post a message. MyHandler then does the view work on the thread whose
 * Looper created this object: 0 shows the button for the current bean, 1 hides it, 2 parses the
 * stored JSON string first. add must supply the WebView and button beforehand, or show and hide do
 * nothing. Clicks act on the bean current at click time and are reported to the listener.
 */
package cn.albevex.jssdk.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.albevex.jssdk.bean.ButtonInfor;
import cn.albevex.jssdk.listener.BaseListener;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.lang.ref.WeakReference;

public class WebViewBottomButtonUtil {
    WebView mWebView;
    private ImageView mBottomButton;
    private String navBottomButtonInfoString;
    private MyHandler mHandler = new MyHandler(this);
    private Activity mActivity;
    ButtonInfor bean;//当前页面底部悬浮按钮对象

    BaseListener baseListener;

    public void setBaseListener(BaseListener baseListener) {
        this.baseListener = baseListener;
    }

    public WebViewBottomButtonUtil(Activity activity) {
        this.mActivity = activity;
    }

    public void add(WebView mWebView, ImageView bottom_button) {
        this.mWebView = mWebView;
        this.mBottomButton = bottom_button;
    }

    /**
     * Sets the descriptor directly and shows it without parsing.
     */
    public void navBottomButtonInfo(ButtonInfor bean) {
        this.bean = bean;
        mHandler.sendEmptyMessage(0);
    }

    /***
     * 隐藏底部悬浮按钮
     * ---------------隐藏按钮。---------------
     */
    private void handleHideButton() {
        if (mBottomButton != null) {
            mBottomButton.setVisibility(View.GONE);
        }
    }

    /**
     * 从跳转地址跳到隐藏按钮方法
     */
    public void hideButton() {
        // Hiding also goes through the handler, so it runs after any show already queued.
        mHandler.sendEmptyMessage(1);
    }

    /***
     * 显示底部悬浮按钮
     */
    private void showButton() {
        if (mBottomButton != null) {
            // A null bean, as after empty JSON, hides the button.
            if (bean == null) {
                mBottomButton.setVisibility(View.GONE);
            } else {
                mBottomButton.setVisibility(View.VISIBLE);
                Glide.with(mActivity).load(bean.icon).into(mBottomButton); //加载标签图片
                mBottomButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTrace.onClickEvent(view);
                        // Clicks within 800 ms of the last accepted one are ignored, counted
                        // across every caller of UtilsViewEvent.
                        if (UtilsViewEvent.isFastDoubleClick()) {
                            return;
                        }
                        // Type 2 hides the button and loads waplink with caching off. Type 3 calls
                        // the page function jsmethod with no arguments, and type 4 calls toShare.
                        switch (bean.type) {
                            case 2:
                                hideButton();
                                mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                                mWebView.loadUrl(bean.waplink);
                                break;
                            case 3:
                                mWebView.loadUrl("javascript:" + bean.jsmethod + "()");
                                break;
                            case 4:
                                // 执行分享
                                toShare();
                                break;
                            default:
                                //普通类型 不处理
                                break;
                        }
                        // The listener hears about every accepted click, whatever the type.
                        if(baseListener!=null){
                            baseListener.navBottomButtonInfo(bean);
                        }
                    }
                });
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    final void toShare() {
    }


    /***
     * 生成底部悬浮按钮对象
     */
    @SuppressWarnings("unused")
    public void navBottomButtonInfo(String data) {

        // Only the string is stored. A second call before the message is handled replaces it, and
        // both queued messages then parse the newer string.
        this.navBottomButtonInfoString = data;
        mHandler.sendEmptyMessage(2);
    }

    public ButtonInfor getShareButtonInfor() {
        return bean;
    }

    private void BottomButton(String data) {
        try {
            // bean is cleared first, so empty data or a null parse leaves no old button showing.
            bean = null;
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                bean = gson.fromJson(data, ButtonInfor.class);
            }
            showButton();
        } catch (Exception e) {
            e.printStackTrace();
            // Malformed JSON hides the button.
            handleHideButton();
        }

    }

    private static class MyHandler extends Handler {

        /**
         * Weak, so queued messages do not keep the util alive.
         */
        WeakReference<WebViewBottomButtonUtil> mActivity;

        MyHandler(WebViewBottomButtonUtil wb) {
            mActivity = new WeakReference<WebViewBottomButtonUtil>(wb);
        }

        @Override
        public void handleMessage(Message msg) {

            WebViewBottomButtonUtil activity = mActivity.get();
            if (msg.what == 0) {       // 显示底部悬浮按钮
                activity.showButton();
            } else if (msg.what == 1) {// 隐藏按钮
                activity.handleHideButton();
            } else if (msg.what == 2) {// 生成底部悬浮按钮对象
                activity.BottomButton(activity.navBottomButtonInfoString);
            }
        }

    }
}
