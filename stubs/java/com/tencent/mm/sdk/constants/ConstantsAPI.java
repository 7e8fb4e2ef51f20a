// Plain stand-in for the WeChat SDK (com.tencent.mm.sdk): command types, not the real SDK.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {

	int COMMAND_SENDAUTH = 1;
	int COMMAND_SENDMESSAGE_TO_WX = 2;
}
