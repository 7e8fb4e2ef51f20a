// Plain stand-in for the WeChat SDK (com.tencent.mm.sdk): makes the WeChat handle, not the real SDK.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	/** The last request any handle sent to WeChat (sign-in or share). */
	public static BaseReq lastReq;

	private WXAPIFactory() {
	}

	/**
	 * appId is ignored in this stub, unlike the real factory.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StubWXAPI(context);
	}
}
