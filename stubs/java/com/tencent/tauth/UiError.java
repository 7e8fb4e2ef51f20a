// Plain stand-in for the Tencent QQ Open SDK (com.tencent.tauth): an error answer, not the real SDK.
package com.tencent.tauth;

public class UiError {

	public int errorCode;
	public String errorMessage;
	public String errorDetail;
}
