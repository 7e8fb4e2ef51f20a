// Plain stand-in for the WeChat SDK (com.tencent.mm.sdk): a request to WeChat, not the real SDK.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public String transaction;

	/**
	 * One of ConstantsAPI's COMMAND_ values.
	 */
	public abstract int getType();
}
