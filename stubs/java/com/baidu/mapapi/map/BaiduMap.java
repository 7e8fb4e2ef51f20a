// Plain stand-in for the Baidu Map SDK (com.baidu.mapapi): the map's state, not the real SDK.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the state the app sets: the camera (zoom and centre), the overlays added and the info
 * window shown. Nothing is rendered.
 */
public class BaiduMap {

	boolean myLocationEnabled;
	MapStatus mapStatus = new MapStatus(12, null);
	final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	InfoWindow infoWindow;

	BaiduMap() {
	}

	public void setMyLocationEnabled(boolean enabled) {
		this.myLocationEnabled = enabled;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update != null) {
			mapStatus = update.applyTo(mapStatus);
		}
	}

	/**
	 * Moves at once: there is no animation to show.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void addOverlay(OverlayOptions options) {
		if (options != null) {
			overlays.add(options);
		}
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		this.infoWindow = infoWindow;
	}
}
