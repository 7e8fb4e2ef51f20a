// Plain stand-in for the WeChat SDK (com.tencent.mm.sdk): shared text, not the real SDK.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {

	public String text;
}
