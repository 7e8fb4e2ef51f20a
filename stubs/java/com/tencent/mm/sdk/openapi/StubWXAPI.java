// Plain stand-in for the WeChat SDK (com.tencent.mm.sdk): WeChat on the device, not the real SDK.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * Stands for the WeChat app. sendReq keeps the request in WXAPIFactory.lastReq and, as WeChat does
 * once the user agrees, starts the app's &lt;package&gt;.wxapi.WXEntryActivity on the main thread
 * with the answer in the intent: ERR_OK, and for a sign-in the code from the system property
 * stub.wx.code (default "stub-wx-code"). handleIntent reads that answer back and hands it to the
 * handler. isWXAppInstalled follows stub.wx.installed (default true).
 */
class StubWXAPI implements IWXAPI {

	static final String EXTRA_COMMAND = "_wxapi_command_type";
	static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";
	static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
	static final String EXTRA_AUTH_CODE = "_wxapi_sendauth_resp_token";

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	StubWXAPI(Context context) {
		this.context = context;
	}

	@Override
	public boolean registerApp(String appId) {
		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		WXAPIFactory.lastReq = req;
		final Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_COMMAND, req.getType());
		intent.putExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_OK);
		intent.putExtra(EXTRA_TRANSACTION, req.transaction);
		if (req.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			intent.putExtra(EXTRA_AUTH_CODE, System.getProperty("stub.wx.code", "stub-wx-code"));
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				context.startActivity(intent);
			}
		});
		return true;
	}

	@Override
	public boolean isWXAppInstalled() {
		return Boolean.parseBoolean(System.getProperty("stub.wx.installed", "true"));
	}

	@Override
	public boolean isWXAppSupportAPI() {
		// Always true in this stub; the real SDK checks the installed WeChat's supported API
		// level.
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
		if (intent == null || !intent.hasExtra(EXTRA_COMMAND)) {
			return false;
		}
		BaseResp resp;
		switch (intent.getIntExtra(EXTRA_COMMAND, 0)) {
			case ConstantsAPI.COMMAND_SENDAUTH:
				SendAuth.Resp authResp = new SendAuth.Resp();
				authResp.code = intent.getStringExtra(EXTRA_AUTH_CODE);
				resp = authResp;
				break;
			case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
				resp = new SendMessageToWX.Resp();
				break;
			default:
				return false;
		}
		resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_OK);
		resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
		eventHandler.onResp(resp);
		return true;
	}
}
