// Plain stand-in for the Baidu Map SDK (com.baidu.mapapi): a label shown over the map, not the real SDK.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}

	/**
	 * Arguments are dropped; the SDK keeps them to draw the window.
	 */
	public InfoWindow(BitmapDescriptor bitmapDescriptor, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
	}
}
