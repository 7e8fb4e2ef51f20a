// Plain stand-in for the Tencent QQ Open SDK (com.tencent.tauth): the answer listener, not the real SDK.
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
