// Plain stand-in for the Baidu Map SDK (com.baidu.mapapi): a change of the map camera, not the real SDK.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A change of zoom and/or centre; a NaN zoom or a null target leaves that part as it was.
 */
public final class MapStatusUpdate {

	private final float zoom;
	private final LatLng target;

	MapStatusUpdate(float zoom, LatLng target) {
		this.zoom = zoom;
		this.target = target;
	}

	MapStatus applyTo(MapStatus status) {
		return new MapStatus(Float.isNaN(zoom) ? status.zoom : zoom, target == null ? status.target : target);
	}
}
