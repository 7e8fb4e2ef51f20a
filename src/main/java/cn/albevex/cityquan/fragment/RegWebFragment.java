/*
 * Hosts a registration web page and exposes registerFromWap to its scripts under the name
 * wapRegister. When the page passes user info as JSON, the JSON is parsed and saved as the session
 * user with login type "0" and an empty open id; events are then posted and the web view is
 * closed. setUp sets mode 0, loads the page through loadWithPassport and then adds the script
 * interface.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import cn.albevex.cityquan.bean.UserInfoBean;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.util.EventBusHelper;
import cn.albevex.cityquan.util.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class RegWebFragment extends BaseWebFragment {


    public static RegWebFragment newInstance(String url, String title) {
        return RegWebPageFragment.builder().withUrl(url).withTitle(title).build();
    }

    RelativeLayout container;

    @Override
    void setUp() {
        mode = 0;
        configureWebSettings();
        setWebClients();
        loadWithPassport(baseUrl);
        addJsInterfaces();
    }

    @Override
    protected void closeWebView() {
        // The web view is detached from its container before the event is posted and the base
        // close runs.
        container.removeView(webView);
        EventBusHelper.postEvent20();
        super.closeWebView();
    }

    @Override
    void addJsInterfaces() {
        webView.addJavascriptInterface(new RegisterFinishInterface(getActivity()), "wapRegister");
    }

    /**
     * Created on the thread that builds the fragment, so work posted to it runs there and not on
     * the script bridge thread.
     */
    private Handler handler2= new Handler();
    public class RegisterFinishInterface extends BaseInterface {
        private Context context;

        RegisterFinishInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void registerFromWap(String data2) {
            // If the context is missing or the data is missing or blank, only a format error toast
            // is shown.
            if (this.context != null && data2 != null && !"".equals(data2.trim())) {
                Gson gson=new Gson();
                UserInfoBean userInfoBean;
                try {
                    userInfoBean = gson.fromJson(data2, UserInfoBean.class);
                } catch (JsonSyntaxException e) {
                    ToastUtil.showToast("数据解析错误，请联系客服。");
                    return;
                }
                userInfoBean.setLoginType("0");
                userInfoBean.setOpenId("");
                UserSession.saveUserInfo(getActivity(), userInfoBean);
                EventBusHelper.postEvent10And14();
                EventBusHelper.postEvent30();
                EventBusHelper.postEvent32();
                ToastUtil.showToast("您已注册成功");
                // Script interface calls arrive on a WebView bridge thread rather than the UI
                // thread, so closing the view is posted to handler2.
                handler2.post(new Runnable() {
                    @Override
                    public void run() {
                        closeWebView();
                    }
                });

            } else {
                ToastUtil.showToast("数据格式错误，请联系客服");
            }
        }
    }
}
