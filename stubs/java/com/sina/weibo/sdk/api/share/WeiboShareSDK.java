// Plain stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): Weibo sharing on the device, not the real SDK.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.constant.WBConstants;

/**
 * Stands for the Weibo app. sendRequest keeps the request in lastRequest and, as Weibo does once
 * the user has posted, brings the sending activity back on the main thread with an intent of
 * action ACTION_SDK_REQ_ACTIVITY carrying ERR_OK; handleWeiboResponse reads that answer and hands
 * it to the handler.
 */
public class WeiboShareSDK {

	public static final String ACTION_SDK_REQ_ACTIVITY = "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY";
	static final String EXTRA_ERRCODE = "_weibo_resp_errcode";

	/** The last request any handle sent to Weibo. */
	public static BaseRequest lastRequest;

	private WeiboShareSDK() {
	}

	/**
	 * Context and appKey are ignored in this stub; the real SDK binds the handle to the app key.
	 */
	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			private final Handler handler = new Handler(Looper.getMainLooper());

			@Override
			public boolean registerApp() {
				return true;
			}

			@Override
			public boolean sendRequest(Activity activity, BaseRequest request) {
				lastRequest = request;
				final Intent intent = new Intent(activity, activity.getClass());
				intent.setAction(ACTION_SDK_REQ_ACTIVITY);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra(EXTRA_ERRCODE, WBConstants.ErrorCode.ERR_OK);
				final Activity sender = activity;
				handler.post(new Runnable() {
					@Override
					public void run() {
						sender.startActivity(intent);
					}
				});
				return true;
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
				if (intent == null || !ACTION_SDK_REQ_ACTIVITY.equals(intent.getAction())) {
					return false;
				}
				BaseResponse resp = new BaseResponse();
				resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, WBConstants.ErrorCode.ERR_FAIL);
				response.onResponse(resp);
				return true;
			}
		};
	}
}
