package cn.albevex.cityquan.fragment;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.albevex.cityquan.session.UserSession;

public class PhonePasswordWebFragment extends BaseWebFragment {

    public static PhonePasswordWebFragment newInstance(String baseUrl, String title,
                                                       int loginType) {
        return WebPageFragment.builder().withUrl(baseUrl).withTitle(title).withCodeType(loginType).build();
    }

    /**
     * 101 marks the phone as bound, 102 as unbound, and any other value leaves the flag untouched.
     */
    int loginType;

    @Override
    void setUp() {
        configureWebSettings();
        addJsInterfaces();
        setWebClients();
        loadWithPassport(baseUrl);
    }

    @Override
    void addJsInterfaces() {
        // Uses the same wapRegister name as the base class, so page scripts call it the same way.
        webView.addJavascriptInterface(new PhonePasswordInterface(), "wapRegister");
    }

    @Override
    void setWebClients() {
        webView.setWebChromeClient(new BaseWebChromeClient());
        webView.setWebViewClient(new PhoneWebViewClient());
    }

    public class PhonePasswordInterface extends BaseInterface {

        @JavascriptInterface
        public void registerFromWap(String uid) {
            // JS interface calls arrive off the UI thread, so finishing is moved onto it.
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    getActivity().finish();
                }
            });
        }

    }

    public class PhoneWebViewClient extends BaseWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("mmqjs://shensureback/")) {
                Log.i("-----------------------", "------------------" + url);
                if (url.endsWith("1")) {
                    if (loginType != 101 && loginType != 102) {
                    } else {
                        if (loginType == 101) {
                            // 绑定手机
                            UserSession.getInstance(getActivity())
                                    .setPhoneBound(true);
                        } else {
                            UserSession.getInstance(getActivity())
                                    .setPhoneBound(false);
                        }

                    }
                }
                // 设置成绑定手机成功
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                return false;
            } else {
                // Other URLs still pass through the base login, Duiba and welfare routing.
                return super.shouldOverrideUrlLoading(view, url);
            }

        }
    }

}
