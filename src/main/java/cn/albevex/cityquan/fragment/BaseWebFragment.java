/*
 * Hosts a web page in a fragment and connects it to native features. setUp sets up WebView
 * settings, then the JS bridges, then the chrome and view clients, and finally hands baseUrl to a
 * PassportSession to load. The view client sends login, Duiba and welfare URLs to native handlers,
 * and tracks pageLoaded so sharing waits for a finished page. The image picker and the login
 * screen are started for a result. onActivityResult returns the outcome to the page, through the
 * pending upload callbacks or a javascript: URL. WebBaseListener answers JS SDK calls for closing,
 * going back, opening pages, logging in and sharing.
 */
package cn.albevex.cityquan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.DuibaActivity;
import cn.albevex.cityquan.activity.LoginActivity_;
import cn.albevex.cityquan.activity.WebViewActivity_;
import cn.albevex.cityquan.common.ShareDialog;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.passport.PassportSession;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.HttpUtils;
import cn.albevex.cityquan.util.JsShareInterface;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.view.KitkatCompatWebview;
import cn.albevex.cityquan.view.ObservableWebView;
import cn.albevex.cityquan.web.WebJsBridge;
import cn.albevex.jssdk.WebViewBaseInterface;
import cn.albevex.jssdk.bean.AliBCBean;
import cn.albevex.jssdk.bean.ButtonInfor;
import cn.albevex.jssdk.bean.Ext;
import cn.albevex.jssdk.bean.GoBackCallBackBean;
import cn.albevex.jssdk.bean.IsRefresWebBean;
import cn.albevex.jssdk.bean.OpenNewWebInforModel;
import cn.albevex.jssdk.bean.WebLoginMethodBean;
import cn.albevex.jssdk.listener.BaseListener;
import cn.albevex.jssdk.web.SingleWebActivity;

import java.io.Serializable;
import java.util.List;

public class BaseWebFragment extends BaseFragment {

    /**
     * The host activity must implement this, because onAttach casts the activity to it; attaching
     * to any other activity throws ClassCastException.
     */
    public interface WebChangeListener extends Serializable {
        void onChangeTitle(String title);
    }

    WebChangeListener listener;

    ProgressBar progressBar;
    /**
     * Assigned outside this class; it must be set before setUp, since nearly every method here
     * dereferences it.
     */
    ObservableWebView webView;

    String title;
    String baseUrl;
    /**
     * True from onPageFinished until the next shouldOverrideUrlLoading; shareWith opens the share
     * panel only while it is true.
     */
    private boolean pageLoaded = false;
    /**
     * Bound to the thread that constructs the fragment; JS interface callbacks post through it to
     * get back to that thread.
     */
    private Handler handler = new Handler();

    WebViewBaseInterface jsInterface;
    private JsShareInterface shareInterface;
    protected PassportSession passportHelper;
    /**
     * Pending file-chooser callbacks: one is filled per pick, and onActivityResult clears it after
     * delivery so a later result cannot answer it twice.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private UserSession cacheManager;
    /**
     * With 0, back presses ask the page to navigate through javascript goBack(); setUp sets 1 so
     * back uses WebView history instead.
     */
    int mode = 0;
    private WebJsBridge pageTracker;

    private boolean cacheEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cacheManager = UserSession.getInstance(getActivity());
        // Records whether the session already held a uid when the fragment was created.
        cacheEnabled = cacheManager.hasUid();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (WebChangeListener) activity;
    }

    /**
     * The order matters: JS, interfaces and clients must be in place before the first load, or the
     * first page runs without them. baseUrl must already be set.
     */
    void setUp() {
        mode = 1;
        configureWebSettings();
        addJsInterfaces();
        setWebClients();
        loadWithPassport(baseUrl);
    }

    /**
     * Default says back is not intercepted; subclasses may override.
     */
    public boolean shouldInterceptBack() {
        return false;
    }

    /**
     * Hook run after each finished page. The view client has already called refreshLogin once
     * before this point.
     */
    protected void onPageLoaded(WebView view, String url) {
        passportHelper.refreshLogin();
    }

    @Override
    public void scrollToTop() {
        webView.scrollTo(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 8888 is the code launchImagePicker uses. The result is null when the pick was cancelled
        // or returned no intent.
        if (requestCode == 8888) {
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();
            if (uploadMessage != null) {
                result = resolveFileUri(result);
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            } else if (uploadMessageAboveL != null) {
                // On cancel, the Lollipop callback gets an empty array instead of null.
                Uri[] results = result == null ? new Uri[] {}
                        : new Uri[]{result};
                uploadMessageAboveL.onReceiveValue(results);
                uploadMessageAboveL = null;
            }
        } else {
            // 136 is also used by the login redirect in shouldOverrideUrlLoading. Only
            // openMamaLogin adds args_web_login, so only its results reach onLoginResult.
            if (requestCode == 136 && intent != null && intent.hasExtra("args_web_login")) {
                onLoginResult((WebLoginMethodBean) intent.getSerializableExtra("args_web_login"), resultCode);
            }
        }

        // Every result is also forwarded to the WebView, whatever the request code.
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * On RESULT_OK, syncs the login session, then requests a token, then calls the page's JS
     * method: code "0" with the token, or "1" with the failure message if no token came back. For
     * a method named cb and token abc it loads
     * javascript:cb({"code":"0","msg":"登录成功","data":{"code":"abc","callback":"userMamaLoginCallBack"}}).
     * Other result codes send code "1" for cancel and "2" otherwise, with an empty msg and data.
     */
    protected void onLoginResult(final WebLoginMethodBean bean, int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            PassportSession.syncLoginSession(getContext(), new PassportSession.SyncFinishListener() {
                @Override
                public void onReqFinish() {
                    PassportSession.requestLoginToken(getContext(), new PassportSession.ReqFinishListener() {
                        @Override
                        public void onReqFinish() {
                            String code = "1";
                            String msg = "获取passport令牌失败";
                            String data = "";
                            if (PassportSession.loginCode != null && !StringUtils.isEmpty(PassportSession.loginCode.getCode())) {
                                code = "0";
                                msg = "登录成功";
                                data = PassportSession.loginCode.getCode();
                            }

                            webView.loadUrl(String.format("javascript:%s({\"code\":\"%s\",\"msg\":\"%s\",\"data\":{\"code\":\"%s\",\"callback\":\"userMamaLoginCallBack\"}})", bean.getJsmethod(), code, msg, data));


                        }
                    }, getRequestTag());
                }
            }, getRequestTag());

        } else {
            String code = "2";
            if (resultCode == Activity.RESULT_CANCELED) {
                code = "1";
            }
            webView.loadUrl(String.format("javascript:%s({\"code\":\"%s\",\"msg\":\"%s\",\"data\":{\"code\":\"%s\",\"callback\":\"userMamaLoginCallBack\"}})", bean.getJsmethod(), code, "", ""));

        }
    }

    public Uri resolveFileUri(Uri uri) {
        if (uri != null && "content".contains(uri.getScheme())) {
            String filePath = getFilePathFromUri(uri);
            if (filePath != null) {
                if (!filePath.contains("file://")) {
                    filePath = "file://" + filePath;
                }
                uri = Uri.parse(filePath);
            }
        }
        return uri;
    }

    /**
     * Reads the MediaStore DATA column of the first row. Returns null when the query gives no
     * cursor, the column is missing or there are no rows.
     */
    protected String getFilePathFromUri(Uri uri) {
        String[] mediaDataKeys = new String[]{MediaStore.Files.FileColumns.DATA};
        Cursor cursor = getActivity().getContentResolver().query(uri, mediaDataKeys, null, null,
                null);
        if (cursor == null) {
            return null;
        }
        String path = null;
        final int columnIndex = cursor.getColumnIndex(mediaDataKeys[0]);
        if (columnIndex != -1 && cursor.moveToFirst()) {
            path = cursor.getString(columnIndex);
        }
        cursor.close();
        return path;
    }

    void loadWithPassport(String url) {
        // A new PassportSession is made on every load, keyed by the WebView's hash code. It
        // replaces the one used by the view client's callbacks.
        passportHelper = new PassportSession(getActivity(), webView, webView.hashCode());
        passportHelper.loadWithLogin(url);
    }

    void configureWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setLoadWithOverviewMode(true);
        // Appends the app's agent string to the default one, separated by "; ".
        settings.setUserAgentString(settings.getUserAgentString() + "; " + HttpUtils.getUserAgent(getActivity()));
    }

    void addJsInterfaces() {
        // Pages reach pageForward under the name wapRegister.
        webView.addJavascriptInterface(new BaseInterface(), "wapRegister");
        shareInterface = new JsShareInterface();
        shareInterface.bindWebView(webView);
        jsInterface = new WebViewBaseInterface(getActivity(), handler, webView);
        jsInterface.setBaseListener(createBaseListener());
        pageTracker = new WebJsBridge(getActivity(), handler, webView);
        pageTracker.appendTo(webView);
    }

    void setWebClients() {
        webView.setWebChromeClient(new BaseWebChromeClient());
        webView.setWebViewClient(new BaseWebViewClient());
    }

    /**
     * Returns true only when there is no history, so the caller must handle back itself. Returns
     * false when the press was consumed.
     */
    public boolean handleBackPressed() {
        if (webView.canGoBack()) {
            if (mode == 0) {
                goBackInPage();
            } else {
                webView.goBack();
            }
            return false;
        }
        return true;
    }

    private void goBackInPage() {
        Log.i("MyLog", "javascript:goBack()");
        // Posted to the WebView's queue so the javascript URL loads on the UI thread.
        webView.post(new Runnable() {
            public void run() {
                webView.loadUrl("javascript:goBack()");
            }
        });
    }

    public String getTitle() {
        return title;
    }

    public String getCurrentUrl() {
        return this.webView.getUrl();
    }

    /**
     * The share data is always stored, but the panel opens now only if the page has finished
     * loading.
     */
    public void shareWith(JsShareInterface.Share share, int defaultPic, ShareDialog shareDialog,
                          View contentView) {
        shareInterface.setShare(share, defaultPic, shareDialog, contentView);
        if (pageLoaded) {
            shareInterface.showShare();
        }
    }

    public class BaseWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each navigation marks the page as not loaded until onPageFinished.
            pageLoaded = false;
            // Returning true keeps the WebView from loading the login URL. checkLogin starts
            // LoginActivity_ with code 136 only when it calls toLogin.
            if (passportHelper.isLoginUrl(url)) {
                passportHelper.checkLogin(new PassportSession.LoginRequiredListener() {
                    @Override
                    public void toLogin() {
                        Intent intent = new Intent(getActivity(), LoginActivity_.class);
                        startActivityForResult(intent, 136);
                    }
                });
                return true;
            }
            if (DuibaActivity.isDuibaUrl(url)) {
                DuibaActivity.openUrl(getActivity(), url);
                // Steps back off the page after handing the URL to DuibaActivity.
                webView.goBack();
                return true;
            }
            if (passportHelper.handleWelfareUrl(getContext(), view, url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pageLoaded = true;
            // Login state is refreshed after every finished page, and then the subclass hook runs.
            passportHelper.refreshLogin();
            onPageLoaded(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Only this class's addJsInterfaces creates pageTracker; subclasses that override it
            // leave it null.
            if (pageTracker != null) {
                pageTracker.loadUrl(url);
            }
        }

    }

    public class BaseWebChromeClient extends KitkatCompatWebview.CompatWebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // The bar is hidden only at exactly 100.
            progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // Shows the alert text as a toast. Cancelling and returning true stops the WebView
            // from showing its own dialog and lets the script continue.
            ToastUtil.showToast(message);
            result.cancel();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Stored for getTitle, which navRightButtonInfo uses as the share title.
            BaseWebFragment.this.title = title;
            if (listener != null) {
                listener.onChangeTitle(title);
            }
        }

        /**
         * Path for older WebViews that pass a single-URI callback.
         */
        @Override
        public void openImageChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                     String capture) {
            super.openImageChooser(uploadMsg, acceptType, capture);
            openChooserLegacy(uploadMsg);
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true promises the WebView that filePathCallback will be called, which
            // onActivityResult does.
            openChooserLollipop(filePathCallback);
            return true;
        }

        private void openChooserLegacy(ValueCallback<Uri> uploadMsg) {
            uploadMessage = uploadMsg;
            launchImagePicker();
        }

        private void openChooserLollipop(ValueCallback<Uri[]> filePathCallback) {
            uploadMessageAboveL = filePathCallback;
            launchImagePicker();
        }

        private void launchImagePicker() {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            // 8888 must match the request code checked in onActivityResult.
            startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), 8888);
        }

    }

    public class WebBaseListener extends BaseListener {

        @Override
        public void onWebFinishClick() {
            super.onWebFinishClick();
            // Reports success to the caller before the activity closes.
            getActivity().setResult(Activity.RESULT_OK);
            closeWebView();
        }

        @Override
        public void onGoBackCallBack(GoBackCallBackBean callbackBean) {
            super.onGoBackCallBack(callbackBean);
            // A null bean closes the page. Status "1" does nothing. Otherwise opt "1" goes back,
            // opt "2" closes, and any other opt does nothing.
            if (callbackBean == null) {
                closeWebView();
            } else {
                if ("1".equals(callbackBean.getStatus())) {

                } else {
                    if ("1".equals(callbackBean.getOpt())) {
                        //继续执行原来的逻辑
                        webView.goBack();
                    } else if ("2".equals(callbackBean.getOpt())) {
                        closeWebView();
                    }
                }
            }
        }

        @Override
        public void openNewWeb(OpenNewWebInforModel model) {
            super.openNewWeb(model);
            if (model != null) {
                // The new page's back behaviour follows model.isBackToClose.
                SingleWebActivity.toStartActivity(getActivity(), model.title, model.url, model.isBackToClose);
            }
        }

        @Override
        public void isOpenDragRefresh(IsRefresWebBean infor) {
            super.isOpenDragRefresh(infor);
        }

        @Override
        public void navRightButtonInfo(ButtonInfor leftTopInfor) {
            super.navRightButtonInfo(leftTopInfor);
            if (leftTopInfor == null) {
                return;
            } else {
                // Only WebViewActivity_ supplies the share dialog and content view used below.
                if (!(getActivity() instanceof WebViewActivity_)) {

                    return;
                }
                // content starts empty, so it always falls back to the page title. If the title is
                // blank, content becomes the app name and desc stays empty. For a title News,
                // content is News and desc is share_content formatted with the app name and News.
                String iconUrl = getString(R.string.app_name);
                String content = "";
                String desc = null;
                if (StringUtils.isBlankOrNull(content)) {
                    content = getTitle();
                    if (StringUtils.isBlankOrNull(content)) {
                        desc = "";
                        content = iconUrl;
                    }

                }
                if (desc == null) {
                    desc = String.format(getString(R.string.share_content), iconUrl, content);
                }
                JsShareInterface.Share share = new JsShareInterface.Share();
                share.mshareTitle = content;
                share.mshareDesc = desc;
                share.mshareUrl = getCurrentUrl();
                shareInterface.setShare(share, R.drawable.icon_share, ((WebViewActivity_) getActivity()).getShareDialog(), ((WebViewActivity_) getActivity()).findViewById(R.id.content));

                // Type 3 shares directly only when ext is present. Type 4 opens the share panel.
                // Other types only store the share data, but the event is still tracked.
                switch (leftTopInfor.type) {
                    case 3://分享到第三方渠道
                        if (leftTopInfor.ext != null) {
                            shareInterface.shareToPlatform(webView);
                        }
                        break;
                    case 4://显示分享入口
                        shareInterface.showShare();
                        break;
                }
                EventTracker.onEvent(getContext(), "web_view_share");

            }
        }

        @Override
        public void navRightButtonInfo1(ButtonInfor infor) {
            super.navRightButtonInfo1(infor);
        }

        @Override
        public void openSharePlatform(Ext ext) {
            super.openSharePlatform(ext);
        }

        @Override
        public void navBottomButtonInfo(ButtonInfor infor2) {
            super.navBottomButtonInfo(infor2);
        }

        @Override
        public void onImageClick(List<String> imgPosition, int position) {
            super.onImageClick(imgPosition, position);
        }

        @Override
        public void onWebGoBackClick() {
            super.onWebGoBackClick();
            webView.goBack();

        }

        @Override
        public void openMamaLogin(WebLoginMethodBean bean) {
            super.openMamaLogin(bean);
            Intent intent = new Intent(getContext(), LoginActivity_.class);
            // The bean travels through the login activity so onLoginResult knows which JS method
            // to call.
            intent.putExtra("args_web_login", bean);
            startActivityForResult(intent, 136);
        }

        @Override
        public void openAliShopPage(AliBCBean bean) {
            super.openAliShopPage(bean);
        }

        @Override
        public void openAliDetailPage(AliBCBean bean) {
            super.openAliDetailPage(bean);
        }

        @Override
        public void openAliUrlPage(AliBCBean bean) {
            super.openAliUrlPage(bean);
        }

        @Override
        public void openAliCartPage() {
            super.openAliCartPage();
        }

        @Override
        public void openAliOrderPage(AliBCBean bean) {
            super.openAliOrderPage(bean);
        }
    }

    public WebBaseListener createBaseListener() {
        return new WebBaseListener();
    }

    /**
     * Tears down the WebView, printing any exception so the activity still finishes.
     */
    protected void closeWebView() {
        if (webView != null) {
            try {
                webView.stopLoading();
                webView.clearHistory();
                webView.clearFormData();
                webView.clearCache(true);
                webView.removeAllViews();
                webView.clearView();
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getActivity().finish();
    }

    public class BaseInterface {

        @JavascriptInterface
        public void pageForward() {
            // JS interface methods run off the UI thread, so the work is posted to handler. It
            // goes back when there is history and otherwise finishes the activity.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (webView != null) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            getActivity().finish();
                        }
                    }
                }
            });
        }

    }

}
