// Plain stand-in for the Baidu Map SDK (com.baidu.mapapi): a marker to add to the map, not the real SDK.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

	/**
	 * These drop their values; the SDK keeps them for the marker.
	 */
	public MarkerOptions position(LatLng position) {
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public MarkerOptions extraInfo(Bundle extraInfo) {
		return this;
	}
}
