/*
 * Shares text with share, or calls showShare when the text is empty or the JavaScript string
 * undefined.
 */
package cn.albevex.cityquan.util;

import android.text.TextUtils;

class JsShareRunnable implements Runnable {


	final JsShareInterface shareInterface;
	final String text;

	JsShareRunnable(JsShareInterface shareInterface, String text) {
		this.shareInterface = shareInterface;
		this.text = text;
	}

	@Override
	public void run() {
		if (TextUtils.isEmpty(text) || "undefined".equals(text)) {
			shareInterface.showShare();
		} else {
			shareInterface.share(text);
		}
	}

}
