// Plain stand-in for the Baidu Map SDK (com.baidu.mapapi): makes map images, not the real SDK.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptorFactory {
	private BitmapDescriptorFactory() {
	}

	/**
	 * Both ignore their argument; the SDK loads the asset or renders the view.
	 */
	public static BitmapDescriptor fromAssetWithDpi(String assetName) {
		return new BitmapDescriptor();
	}

	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor();
	}
}
