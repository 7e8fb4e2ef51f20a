package cn.albevex.cityquan.util;

import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.albevex.cityquan.bean.ShareContentWebpage;
import cn.albevex.cityquan.common.ShareDialog;

import com.google.gson.Gson;

/**
 * Share of a web page. The screen sets a default share (setShare); showShare opens the share
 * dialog with it. shareToPlatform asks the page for its own share data: the page's
 * window.shareInfo object, {mshareTitle, mshareDesc, mshareUrl, mshareImage} (the jssdk Ext
 * fields), comes back as JSON through the JS object "JsShare"; fields it leaves out, or a page
 * without shareInfo, fall back to the default share.
 */
public class JsShareInterface {

	public static class Share {
		public String mshareTitle;
		public String mshareDesc;
		public String mshareUrl;
		public String mshareImage;
	}

	private WebView webView;
	private Share share;
	private int defaultPic;
	private ShareDialog shareDialog;
	private View contentView;

	public void bindWebView(WebView webView) {
		this.webView = webView;
		webView.addJavascriptInterface(this, "JsShare");
	}

	public void setShare(Share share, int defaultPic, ShareDialog shareDialog, View contentView) {
		this.share = share;
		this.defaultPic = defaultPic;
		this.shareDialog = shareDialog;
		this.contentView = contentView;
	}

	/**
	 * Opens the share dialog with the default share; nothing happens before setShare.
	 */
	public void showShare() {
		if (share != null) {
			open(share);
		}
	}

	public void shareToPlatform(WebView webView) {
		webView.loadUrl("javascript:window.JsShare.onShareInfo(JSON.stringify(window.shareInfo))");
	}

	/**
	 * Called by the page's script on a binder thread; the share runs on the main thread.
	 */
	@JavascriptInterface
	public void onShareInfo(String text) {
		if (webView != null) {
			webView.post(new JsShareRunnable(this, text));
		}
	}

	/**
	 * Shares the page's JSON share data over the default share.
	 */
	void share(String text) {
		Share pageShare;
		try {
			pageShare = new Gson().fromJson(text, Share.class);
		} catch (Exception e) {
			pageShare = null;
		}
		if (pageShare == null) {
			showShare();
			return;
		}
		if (share != null) {
			pageShare.mshareTitle = orDefault(pageShare.mshareTitle, share.mshareTitle);
			pageShare.mshareDesc = orDefault(pageShare.mshareDesc, share.mshareDesc);
			pageShare.mshareUrl = orDefault(pageShare.mshareUrl, share.mshareUrl);
			pageShare.mshareImage = orDefault(pageShare.mshareImage, share.mshareImage);
		}
		open(pageShare);
	}

	private void open(Share content) {
		if (shareDialog == null || contentView == null) {
			return;
		}
		if (TextUtils.isEmpty(content.mshareImage)) {
			shareDialog.setShareContent(new ShareContentWebpage(content.mshareTitle, content.mshareDesc,
					content.mshareUrl, defaultPic));
		} else {
			shareDialog.setShareContent(new ShareContentWebpage(content.mshareTitle, content.mshareDesc,
					content.mshareUrl, content.mshareImage));
		}
		shareDialog.show(contentView);
	}

	private static String orDefault(String value, String defaultValue) {
		return TextUtils.isEmpty(value) ? defaultValue : value;
	}
}
