// Plain stand-in for the Baidu Map SDK (com.baidu.mapapi): an image for the map, not the real SDK.
package com.baidu.mapapi.map;

import android.view.View;

/**
 * Names where the image comes from (an asset file or a view); nothing is decoded or drawn.
 */
public final class BitmapDescriptor {

	final String assetName;
	final View view;

	BitmapDescriptor(String assetName, View view) {
		this.assetName = assetName;
		this.view = view;
	}
}
