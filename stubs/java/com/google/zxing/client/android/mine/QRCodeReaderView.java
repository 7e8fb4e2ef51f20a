// Plain stand-in for the app's QR reader fork (com.google.zxing.client.android.mine): the camera preview view, a device, not the real fork.
package com.google.zxing.client.android.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain view where the camera preview would be; see CameraManager for what the "camera" reports.
 */
public class QRCodeReaderView extends View {

	a_2.a_3 listener;
	private final CameraManager cameraManager = new CameraManager(this);

	public QRCodeReaderView(Context context) {
		super(context);
	}

	public QRCodeReaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnQRCodeReadListener(a_2.a_3 listener) {
		this.listener = listener;
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}
}
