/*
 * Subclass of the jssdk AppJsInterface that stores the given WebView in the inherited mWebView and
 * supplies this app's values when the device ID is requested.
 */
package cn.albevex.cityquan.web;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.data.AppSettingsProvider;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.jssdk.AppJsInterface;

/**
 * The app's "MMAPP" JS object: the jssdk interface, answering fetchDeviceID with this device, the
 * logged-in user and the app's channel.
 */
public class WebJsBridge extends AppJsInterface {

	public WebJsBridge(Activity activity, Handler handler, WebView webView) {
		super(activity, handler);
		mWebView = webView;
	}

	@Override
	protected void initFetchDeviceID() {
		// Fills the inherited uid, deviceId and channel fields from the user session, the stored
		// app settings and the configured channel name.
		uid = UserSession.getInstance(mContext).getUid();
		deviceId = AppSettingsProvider.getInstance(mContext).getDeviceId();
		channel = AppConfig.androidChannelName;
	}
}
