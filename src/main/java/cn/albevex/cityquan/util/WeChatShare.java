/*
 * Wraps the WeChat SDK for sharing content and for the OAuth login flow. Almost all state is
 * static: constructing an instance registers the SDK handle and sets the shared context, callback
 * and progress dialog. An instance must therefore exist before any static method such as
 * sendAuthRequest or handleAuthCode runs. Sharing goes from share through checkAvailable to a
 * text, image or webpage sender, loading remote pictures through Glide first. Login starts with
 * sendAuthRequest; handleAuthCode then picks a fresh token request, a refresh or a new
 * authorization from the saved authorization time, and each request is queued on RequestManager
 * with its response callback.
 */
package cn.albevex.cityquan.util;

import android.content.Context;
import android.graphics.Bitmap;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.prefs.OAuthInfo;
import cn.albevex.cityquan.bean.ShareContent;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WeChatShare {

	/**
	 * Static, so the context of the most recently constructed instance is used by every static
	 * method and by image decoding.
	 */
	static Context context;
	static ResultCallback resultListener;

	public static String accessToken = "";
	/**
	 * Read from AppConfig once when the class loads.
	 */
	public static String appId = AppConfig.wechatAppId;
	public static String appSecret = AppConfig.wechatAppSecret;
	public static String unionId = "";
	/**
	 * Sent by refreshAccessToken; it starts empty, so it must be filled before a refresh.
	 */
	public static String refreshToken = "";
	public static String openId = "";
	/**
	 * Set by handleAuthCode and sent by requestAccessToken.
	 */
	public static String authCode;
	public static String expiresIn = "";
	public static String scope = "";

	public static String nickname = "";
	public static String sex = "";
	public static String headImgUrl = "";
	public static int errCode = 0;
	public static String province = "";
	public static String city = "";
	public static String userOpenId = "";
	public static String country = "";
	public static String language = "";

	public static cn.albevex.cityquan.common.LoadingDialog progressDialog;

	public static IWXAPI api;

	public interface ResultCallback {
		public void onResult(String msg, String code);
	}

	public WeChatShare(Context context) {
		this(context, null);
	}

	public WeChatShare(Context context, ResultCallback resCallback) {
		// Each construction replaces the shared context, listener, dialog and SDK handle for all
		// callers.
		this.context = context;
		this.resultListener = resCallback;
		progressDialog = new cn.albevex.cityquan.common.LoadingDialog(context);
		api = WXAPIFactory.createWXAPI(context, appId);
		api.registerApp(appId);
	}


	/**
	 * Text longer than 25 characters becomes its first 22 characters plus "...", keeping the
	 * result at 25; a 30-character title gives 22 + 3. text must not be null.
	 */
	public static String truncateTitle(String text) {
		if (text.length() > 25) {
			return text.substring(0, 22) + "...";
		}
		return text;
	}

	//第一步:请求code
	public static void sendAuthRequest() {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		api.sendReq(req);
	}

	public static boolean checkAvailable() {
		// Both checks show a toast and return false, which makes share do nothing.
		if (!api.isWXAppInstalled()) {
			ToastUtil.showToast("你还没有安装微信");
			return false;
		}

		// 检测微信版本，判断是否支持API
		if (!api.isWXAppSupportAPI()) {
			ToastUtil.showToast("你安装的微信版本不支持当前API");
			return false;
		}
		return true;
	}

	public void share(ShareContent shareContent, int wx_api) {
		if (!checkAvailable()) return;

		// 1 sends text, 2 an image and 3 a webpage; any other value sends nothing.
		int shareWay = shareContent.getShareWay();
		switch (shareWay) {
			case 1:
				shareText(wx_api, shareContent);
				break;
			case 2:
				shareImage(wx_api, shareContent);
				break;
			case 3:
				shareWebpage(wx_api, shareContent);
				break;

		}
	}

	private void shareText(int wx_api, ShareContent shareContent) {
		String text = shareContent.getContent();
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = text;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = makeTransactionId("textshare");
		req.message = msg;
		// wx_api is passed straight through as the target scene.
		req.scene = wx_api;

		api.sendReq(req);
	}

	private void shareImage(final int wx_api, final ShareContent shareContent) {
		// A positive resource id is decoded locally, -1 means load from picUrl, and any other
		// value, including 0, shares nothing. Decoding can yield null, which shareImageBitmap
		// reports with a toast.
		if (shareContent.getPicResource() > 0) {
			Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), shareContent.getPicResource());
			shareImageBitmap(wx_api, shareContent, bitmap, true);
		}

		//获取网络图片
		if (shareContent.getPicResource() == -1) {
			if (!StringUtils.isBlankOrNull(shareContent.getPicUrl())) {
				// Glide loads at 120x120, and the share happens later in onResourceReady, after
				// this method has returned; a blank URL shares nothing.
				Glide.with(context).load(shareContent.getPicUrl()).asBitmap()
						.into(new SimpleTarget<Bitmap>(120, 120) {
							@Override
							public void onResourceReady(final Bitmap resource, GlideAnimation glideAnimation) {
								shareImageBitmap(wx_api, shareContent, resource, true);
							}
						});

			}
		}
	}

	private byte[] buildThumbData(Bitmap bitmap) {
		Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
		byte[] thumbData = BitmapUtil.toPngBytes(bmp, true);
		int length = thumbData.length;

		// Integer division means 32767 bytes gives 31 and passes, while 32768 bytes or more swaps
		// in the launcher icon.
		if (length / 1024 >= 32) {
			thumbData = BitmapUtil.toPngBytes(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.mipmap.ic_launcher), true);
		}
		return thumbData;
	}

	void shareImageBitmap(final int wx_api, final ShareContent shareContent, Bitmap bitmap, boolean callScreenShot) {
		if (bitmap == null) {
			ToastUtil.showToast("图片不能为空");
			return;
		}
		// The full-size bitmap goes into the image object; only the thumbnail is scaled down.
		WXImageObject imgObj = new WXImageObject(bitmap);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		msg.thumbData = buildThumbData(bitmap);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = makeTransactionId("imgshareappdata");
		req.message = msg;
		req.scene = wx_api;

		api.sendReq(req);


	}

	private void shareWebpage(final int wx_api, final ShareContent shareContent) {
		// Same resource rules as shareImage: a positive id decodes locally, -1 loads picUrl
		// through Glide, and anything else sends nothing.
		if (shareContent.getPicResource() > 0) {
			Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), shareContent.getPicResource());
			shareWebpageBitmap(wx_api, shareContent, bitmap);
		}

		//获取网络图片
		if (shareContent.getPicResource() == -1) {
			if (!StringUtils.isBlankOrNull(shareContent.getPicUrl())) {
				Glide.with(context).load(shareContent.getPicUrl()).asBitmap()
						.into(new SimpleTarget<Bitmap>(120, 120) {
							@Override
							public void onResourceReady(final Bitmap resource, GlideAnimation glideAnimation) {
								shareWebpageBitmap(wx_api, shareContent, resource);
							}
						});
			}
		}
	}

	void shareWebpageBitmap(int wx_api, ShareContent shareContent, Bitmap bitmap) {
		WXWebpageObject ext = new WXWebpageObject();
		ext.webpageUrl = shareContent.getURL();
		WXMediaMessage msg = new WXMediaMessage(ext);
		// Title and content are both cut to 25 characters and must not be null.
		msg.title = truncateTitle(shareContent.getTitle());
		msg.description = truncateTitle(shareContent.getContent());
		msg.thumbData = buildThumbData(bitmap);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = makeTransactionId("webpage");
		req.message = msg;
		req.scene = wx_api;
		api.sendReq(req);
	}

	private String makeTransactionId(String type) {
		// The type followed by the current milliseconds, such as "webpage" plus the clock digits;
		// a null type gives only the digits.
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}


	//第二步:请求access_token
	public static void handleAuthCode(String wxCode) {
		// A null code is ignored and leaves all state unchanged.
		if (wxCode != null) {
			authCode = wxCode;
			//1)有效期内未过期，不用授权
			if (isAuthValid()) {
				requestAccessToken();
			}
			//2）超过两个小时失效，30天内refresh_token
			//3）超过30天未失效，重新授权
			else if (isRefreshValid()) {
				refreshAccessToken();
			} else {
				ToastUtil.showToast("授权已过期，请重新授权！");
				sendAuthRequest();
			}
		}
	}

	//授权后约两小时内有效
	public static boolean isAuthValid() {
		long currentTime = System.currentTimeMillis() / 1000;
		String savedTime = "";
		try {
			savedTime = OAuthInfo.getInstance(context).getWxOauthTime();
		} catch (Exception ex) {}
		// A missing or empty time, or a failure reading it, means not valid.
		if (savedTime == null || "".equals(savedTime) || savedTime.isEmpty()) {
			return false;
		}
		long savedTimeValue = 0;
		try {
			savedTimeValue = Long.parseLong(savedTime);
		} catch (Exception ex) {}

		// Whole hours by integer division, so anything under three hours counts: 10799 s elapsed
		// gives 2 and passes, 10800 s gives 3 and fails. An unparseable time leaves 0, making the
		// elapsed time huge and the result false.
		int lastedHours = (int)((currentTime - savedTimeValue)/3600);
		return lastedHours <= 2;
	}

	//在refresh_token有效期（30天）内有效
	public static boolean isRefreshValid() {
		long currentTime = System.currentTimeMillis() / 1000;
		String savedTime = "";
		try {
			savedTime = OAuthInfo.getInstance(context).getWxOauthTime();
		} catch (Exception ex) {}
		// Only null is rejected here; an empty or unparseable time becomes 0 below, which makes
		// the elapsed days huge and returns false.
		if (savedTime == null) {
			return false;
		}
		long savedTimeValue = 0;
		try {
			savedTimeValue = Long.parseLong(savedTime);
		} catch (Exception ex) {}
		// Whole days, so anything up to just under 31 days passes; a saved time in the future
		// gives a negative count and also passes.
		int lastedDays = (int)((currentTime - savedTimeValue)/3600/24);
		return lastedDays <= 30;
	}

	private static void requestAccessToken() {
		// The dialog is shown here; nothing in this method hides it.
		progressDialog.show();
		progressDialog.setMessage("操作中...");

		// request access token for weixin sdk
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", appId);
		params.put("secret", appSecret);
		params.put("code", authCode);
		params.put("grant_type", "authorization_code");
		// t is the current epoch seconds, so each request URL differs from the last one.
		params.put("t", (System.currentTimeMillis() / 1000) + "");
		String accessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token";
		String requestUrl = StringUtils.buildUrl(accessTokenUrl, params);
		// The response goes to WeixinAccessTokenCallback, and the request is queued under the
		// "weixin" tag.
		ApiRequest<String> request = new ApiRequest<String>(context, requestUrl, String.class, new WeixinAccessTokenCallback(context));
		RequestManager.getInstance(context).addToRequestQueue(request, "weixin");

	}

	static void requestUserInfo() {
		progressDialog.show();
		progressDialog.setMessage("操作中...");

		// request user info for weixin sdk
		Map<String, String> params = new HashMap<String, String>();
		// Reads the static accessToken and openId, so both must be set before this runs.
		params.put("access_token", accessToken);
		params.put("openid", openId);
		params.put("t", (System.currentTimeMillis() / 1000) + "");
		String userInfoUrl = "https://api.weixin.qq.com/sns/userinfo";
		String requestUrl = StringUtils.buildUrl(userInfoUrl, params);
		ApiRequest<String> request = new ApiRequest<String>(context, requestUrl, String.class, new WeixinUserInfoCallback(context));
		RequestManager.getInstance(context).addToRequestQueue(request, "weixin");

	}


	private static void refreshAccessToken() {
		progressDialog.show();
		progressDialog.setMessage("操作中...");

		// refresh access token for weixin sdk
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", appId);
		params.put("grant_type", "refresh_token");

		// Uses the static refreshToken; no app secret is sent on this request.
		params.put("refresh_token", refreshToken);
		params.put("t", (System.currentTimeMillis() / 1000) + "");
		String accessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/refresh_token";
		String requestUrl = StringUtils.buildUrl(accessTokenUrl, params);
		ApiRequest<String> request = new ApiRequest<String>(context, requestUrl, String.class, new WeixinRefreshTokenCallback(context));
		RequestManager.getInstance(context).addToRequestQueue(request, "weixin");

	}
}
