// Plain stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): the picture of a Weibo share, not the real SDK.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

	public Bitmap bitmap;

	public void setImageObject(Bitmap bitmap) {
		// The SDK compresses the bitmap into imageData instead.
		this.bitmap = bitmap;
	}
}
