// Plain stand-in for the Baidu Map SDK (com.baidu.mapapi): a map coordinate, not the real SDK.
package com.baidu.mapapi.model;

/**
 * A bd09ll coordinate in degrees.
 */
public class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return "latitude: " + latitude + ", longitude: " + longitude;
	}
}
