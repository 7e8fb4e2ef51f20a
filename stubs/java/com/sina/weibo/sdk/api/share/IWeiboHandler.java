// Plain stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): receives Weibo's share answers, not the real SDK.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	interface Response {
		void onResponse(BaseResponse response);
	}
}
