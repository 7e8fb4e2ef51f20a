// Plain stand-in for the WeChat SDK (com.tencent.mm.sdk): a shared web page, not the real SDK.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}
