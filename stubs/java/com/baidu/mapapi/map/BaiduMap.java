// Plain stand-in for the Baidu Map SDK (com.baidu.mapapi): the map, which draws nothing, not the real SDK.
package com.baidu.mapapi.map;

/**
 * Takes what the app sets on the map; nothing is rendered, so nothing is kept.
 */
public class BaiduMap {

	BaiduMap() {
	}

	/**
	 * Empty here; the SDK applies these calls to the shown map.
	 */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMapStatus(MapStatusUpdate update) {
	}

	public void animateMapStatus(MapStatusUpdate update) {
	}

	public void addOverlay(OverlayOptions options) {
	}

	public void showInfoWindow(InfoWindow infoWindow) {
	}
}
