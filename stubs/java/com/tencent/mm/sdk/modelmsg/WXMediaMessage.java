// Plain stand-in for the WeChat SDK (com.tencent.mm.sdk): the shared message, not the real SDK.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	/** What the message carries: text, an image or a web page. */
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
