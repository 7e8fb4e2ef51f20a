/*
 * Shows the web page named by the "url" extra in a zoomable WebView, or opens it in another app
 * when the url carries the "_OPEN_OTHER_BROWSER_" marker. onCreate sets up the WebView's settings,
 * JavaScript bridges, clients and listeners, may append an install query parameter, and then loads
 * the page. ChromeClient updates the progress bar and title, answers geolocation and confirm
 * prompts, and once loading reaches 100 injects a script that hands the page HTML to the
 * JavaScriptClient bridge. The share button opens a SharePopup that is created on first use; Weibo
 * results return through onNewIntent and onResponse, and file chooser results return through
 * onActivityResult.
 */
package cn.albevex.cityquan.common.web;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.BaseActivity;
import cn.albevex.cityquan.bean.ShareContentWebpage;
import cn.albevex.cityquan.common.SharePopup;
import cn.albevex.cityquan.util.ToastUtil;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.constant.WBConstants;

public class WebViewActivity extends BaseActivity implements View.OnClickListener, IWeiboHandler.Response {
	private ProgressBar progressBar;
	private WebSettings webSettings;
	SupportZoomWebView webView;
	private ImageView backButton;
	private String url;
	/**
	 * When set, the next time loading reaches 100 the user agent is reset to originalUserAgent and
	 * url is reloaded once, then the flag is cleared.
	 */
	boolean pendingUserAgentReload = false;
	/**
	 * onCreate overwrites this with the settings' user agent string after mobileUserAgent has been
	 * applied.
	 */
	private String originalUserAgent = "Android";
	private int retryCount = 0;
	private String emptyContentText = "网页内容为空！";
	private boolean finishing = false;
	private TextView titleView;
	/** 模拟 useragent */
	private String mobileUserAgent = "Mozilla/5.0 (Linux; U; Android 4.2.1; zh-cn; MI 3 Build/JOP40D) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";
	/** 分享 */
	SharePopup sharePopup;
	private ImageView shareButton;
	private RelativeLayout bottomBar;
	private Handler handler = new Handler();
	private String pendingTitle = "", pendingContent = "", pendingUrl = null;
	private boolean showShare = true;

	/***
	 * ---实现选择文件
	 */
	private static int fileChooserRequestCode = 201;
	/**
	 * Holds the page's file request until onActivityResult receives fileChooserRequestCode; it is
	 * cleared after one answer so the callback is not invoked twice.
	 */
	ValueCallback<Uri> filePathCallback;

	/***
	 * 实现url 添加参数
	 * 
	 * @param url
	 */
	private String appendInstallParam(String url) {
		// Examples: "a.html" becomes "a.html?ismmqinstall=1", "a.html?" becomes
		// "a.html?ismmqinstall=1", and "a.html?x=1" becomes "a.html?x=1&ismmqinstall=1"; a null or
		// empty url is returned unchanged.
		try {
			if (!TextUtils.isEmpty(url)) {
				if (url.lastIndexOf("?") != -1) {
					// 已经有参数
					if ("?".equals(url.substring(url.length() - 1, url.length()))) {
						url += "ismmqinstall=1";
					} else {
						url += "&ismmqinstall=1";
					}
				} else {
					url += "?ismmqinstall=1";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

	private void exitWebView() {
		// Stops and tears down the WebView before closing; once destroy has run, the view must not
		// be used again.
		finishing = true;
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
		onBackPressed();
	}

	@Override
	public void finish() {
		// The decor view's children are removed before finishing, but only when the window and its
		// decor view exist.
		if (null != getWindow() && null != getWindow().getDecorView())
			((ViewGroup) getWindow().getDecorView()).removeAllViews();
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == fileChooserRequestCode) {
			if (null == filePathCallback) {
				return;
			}
			// The callback is answered with null when the pick was cancelled or returned no data,
			// so the page's request still completes.
			Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
			filePathCallback.onReceiveValue(result);
			filePathCallback = null;
		}
		// Any result reaches the popup, but only after a share has created it.
		if (sharePopup != null)
			sharePopup.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		((ViewGroup) getWindow().getDecorView()).removeAllViews();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			exitWebView();
			break;

		case R.id.iv_share:
			// The share uses the title currently shown and the loaded url, which may already
			// include the install parameter.
			ShareContentWebpage shareContent = new ShareContentWebpage(titleView.getText().toString(), "", url, R.mipmap.ic_launcher);
			// The popup is built once and reused, so its focus listener is attached only on the
			// first share.
			if (sharePopup == null) {
				sharePopup = new SharePopup(this, bottomBar);
				sharePopup.getContentView().setOnFocusChangeListener(new ShareFocusListener(this));
			}
			sharePopup.setShareContent(shareContent);
			sharePopup.setFocusable(true);
			sharePopup.show();
			sharePopup.update();
			break;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_detail);
		titleView = (TextView) findViewById(R.id.tv_title);
		backButton = (ImageView) findViewById(R.id.iv_back);
		shareButton = (ImageView) findViewById(R.id.iv_share);
		bottomBar = (RelativeLayout) findViewById(R.id.rl_bottom);
		webView = (SupportZoomWebView) findViewById(R.id.bshare_web);
		progressBar = (ProgressBar) findViewById(R.id.browser_progress_bar);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		url = getIntent().getStringExtra("url");
		if (getIntent().hasExtra("isShowShare")) {
			showShare = getIntent().getBooleanExtra("isShowShare", true);
		}
		if (url != null && url.contains("_OPEN_OTHER_BROWSER_")) {
			url = url.replaceAll("_OPEN_OTHER_BROWSER_", "");
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			finish();
		} else {
            /* 实现webview操作 */
			webView.clearFormData();
			webView.clearCache(true);
			webView.setOnTouchListener(new WebTouchListener(this));
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			webSettings = webView.getSettings();
			webSettings.setDefaultTextEncodingName("UTF-8");
			webSettings.setDomStorageEnabled(true);
			webSettings.setSaveFormData(false);
			webSettings.setSupportZoom(true);
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			webSettings.setAllowFileAccess(true);
			webSettings.setUserAgentString(mobileUserAgent);
			webSettings.setDatabaseEnabled(true);
			// The app-private "database" directory is used as the geolocation database path.
			String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
			webSettings.setGeolocationEnabled(true);
			webSettings.setGeolocationDatabasePath(dir);
			webSettings.setDomStorageEnabled(true);
			webSettings.setUseWideViewPort(true);// 使WebView支持<meta>标签的viewport属性

			/**** webview设置 ****/
			originalUserAgent = webSettings.getUserAgentString();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setBuiltInZoomControls(true);
			webView.requestFocus();
			webView.addJavascriptInterface(new ImageJsInterface(), "getimage");
			webView.addJavascriptInterface(new TitleJsInterface(), "getTitle");
			webView.setWebViewClient(new PageClient(this));
			webView.setDownloadListener(new WebDownloadListener(this));
			webView.setWebChromeClient(new ChromeClient());
			webView.addJavascriptInterface(new JavaScriptClient(), "JavaScriptClient");
			webView.addJavascriptInterface(new MamaJsBridge(), "mama");
			// Since isSetParams defaults to true, the parameter is added unless the caller passes
			// false explicitly.
			if (getIntent().getBooleanExtra("isSetParams", true)) {
				url = appendInstallParam(url);
			}
			webView.loadUrl(url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back steps through the WebView history first; with no history left, exitWebView runs
			// and the key still reaches super.
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				exitWebView();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only intents carrying the Weibo SDK request action reach the popup, which reports back
		// through this activity's onResponse.
		if ("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY".equalsIgnoreCase(intent.getAction())) {
			if (sharePopup != null)
				sharePopup.handleWeiboResponse(intent, this);
		}
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// The popup is told the share has ended before the toast; error codes other than these
		// three show no toast.
		sharePopup.onShareResponse();
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK:
			ToastUtil.showToast(R.string.share_success);
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			ToastUtil.showToast(R.string.share_cancel);
			break;
		case WBConstants.ErrorCode.ERR_FAIL:
			ToastUtil.showToast(R.string.share_fail);
			break;
		}
	}

	/**** 获取web上面的图片 ****/
	class ImageJsInterface {

	}

	/** 获取分享的内容 **/
	class TitleJsInterface {

	}

	final class MamaJsBridge {

	}

	/**** 获取全部内容的html ****/
	final class JavaScriptClient {

	}

	class ChromeClient extends WebChromeClient {
		/**
		 * A private constructor, so only this activity creates it, from onCreate.
		 */
		private ChromeClient() {
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			// The dialog shows the origin; OK grants access and Cancel denies it, and the false
			// retain flag means neither choice is remembered. Because the dialog cannot be
			// dismissed by other means, one button must answer.
			AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
			builder.setMessage(origin);
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.invoke(origin, true, false);
				}
			});
			builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.invoke(origin, false, false);
				}
			});
			builder.setCancelable(false);
			builder.create();
			builder.show();
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			// Returning true tells the WebView this dialog will settle the JsResult; the OK and
			// Cancel listeners confirm or cancel it.
			AlertDialog.Builder b2 = new AlertDialog.Builder(WebViewActivity.this);
			b2.setMessage(message);
			b2.setPositiveButton(android.R.string.ok, new JsConfirmListener(this, result));
			b2.setNeutralButton(android.R.string.cancel, new JsCancelListener(this, result));
			b2.setCancelable(false);
			b2.create();
			b2.show();
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			progressBar.setVisibility(View.VISIBLE);
			// newProgress runs from 0 to 100; the bar is shown on each update and hidden at 100.
			progressBar.setProgress(newProgress);
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
				// The injected script sends the html element's innerHTML, wrapped in empty
				// strings, to JavaScriptClient.processHTML.
				webView.loadUrl("javascript:window.JavaScriptClient.processHTML(" + "''" + "+document.getElementsByTagName('html')[0].innerHTML+" + "''" + ");");
				if (pendingUserAgentReload) {
					webSettings.setUserAgentString(originalUserAgent);
					webView.loadUrl(WebViewActivity.this.url);
					pendingUserAgentReload = false;
				}
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// A "title" extra takes priority over the page's own title on every title update.
			if (getIntent().hasExtra("title")) {
				titleView.setText(getIntent().getStringExtra("title"));
			} else {
				titleView.setText(view.getTitle());
			}
		}
	}
}
