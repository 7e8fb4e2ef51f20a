/*
 * Short-lived screen that sends one Weibo share and waits for the reply. onCreate registers with
 * the SDK and then picks the picture source: a drawable decoded at once, a remote picture handed
 * to Glide and ShareImageTarget, or no picture. The drawable and no-picture paths call doShare
 * directly. Weibo's reply comes back as a new intent, which onNewIntent passes to the SDK so that
 * onResponse shows a toast and closes the screen.
 */
package cn.albevex.cityquan.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.bean.ShareContent;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;

/**
 * Shares the ShareContent of the "shareContent" extra to Weibo: its text with its picture (a
 * resource, or the picture at its URL; ShareImageTarget falls back to the app icon), and closes on
 * Weibo's answer.
 */
public class WeiboShareActivity extends Activity implements IWeiboHandler.Response {

	private IWeiboShareAPI weiboShareAPI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		weiboShareAPI = WeiboShareSDK.createWeiboAPI(this, AppConfig.weiboAppId);
		// Registration runs before any request is built, so the later sendRequest goes through a
		// registered API.
		weiboShareAPI.registerApp();
		ShareContent content = (ShareContent) getIntent().getSerializableExtra("shareContent");
		// Without content there is nothing to share, so the screen closes at once.
		if (content == null) {
			finish();
		} else if (content.getPicResource() > 0) {
			doShare(content, NBSBitmapFactoryInstrumentation.decodeResource(getResources(), content.getPicResource()));
		} else if (!StringUtils.isBlankOrNull(content.getPicUrl())) {
			// The load is asynchronous and asks for 300 by 300 pixels, so onCreate returns before
			// the share is sent.
			Glide.with(this).load(content.getPicUrl()).asBitmap().into(new ShareImageTarget(this, 300, 300, content));
		} else {
			doShare(content, null);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see the reply intent instead of the one that
		// started the screen.
		setIntent(intent);
		weiboShareAPI.handleWeiboResponse(intent, this);
	}

	void doShare(ShareContent content, Bitmap bitmap) {
		WeiboMultiMessage message = new WeiboMultiMessage();
		TextObject text = new TextObject();
		// The parts are joined with single spaces: title "T", content "C" and URL "U" give "T C
		// U". A null part shows as the text "null".
		text.text = content.getTitle() + " " + content.getContent() + " " + content.getURL();
		message.textObject = text;
		// With no bitmap the share goes out as text only.
		if (bitmap != null) {
			ImageObject image = new ImageObject();
			image.setImageObject(bitmap);
			message.imageObject = image;
		}
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds serves as the request's transaction id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = message;
		weiboShareAPI.sendRequest(this, request);
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK:
			ToastUtil.showToast(getString(R.string.share_success));
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			ToastUtil.showToast(getString(R.string.share_cancel));
			break;
		// Any code other than OK and cancel counts as a failure.
		default:
			ToastUtil.showToast(getString(R.string.share_fail));
			break;
		}
		// Whatever the result, the screen closes after the toast.
		finish();
	}
}
