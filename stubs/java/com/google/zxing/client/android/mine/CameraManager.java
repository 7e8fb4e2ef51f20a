// Plain stand-in for the app's QR reader fork (com.google.zxing.client.android.mine): the camera, a device, not the real fork.
package com.google.zxing.client.android.mine;

import android.os.Handler;
import android.os.Looper;

/**
 * The camera under the names the app calls: d() starts the preview, e() stops it. There is no
 * camera here: starting reports the camera unavailable (a_3.a()), unless the system property
 * stub.qr.text is set, in which case the camera "sees" a code with that text (a_3.a(String)).
 */
public class CameraManager {

	private final QRCodeReaderView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean previewing;

	CameraManager(QRCodeReaderView view) {
		this.view = view;
	}

	public void d() {
		if (previewing) {
			return;
		}
		previewing = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				a_2.a_3 listener = view.listener;
				if (!previewing || listener == null) {
					return;
				}
				String text = System.getProperty("stub.qr.text");
				if (text == null) {
					listener.a();
				} else {
					listener.a(text);
				}
			}
		});
	}

	public void e() {
		previewing = false;
	}
}
