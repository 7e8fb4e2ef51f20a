/*
 * Read-only address point. lat and lng are doubles that stay 0.0 if never filled, and distance
 * stays text as received.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;

/**
 * A shop address of a sale; passed to the map screen as a Serializable extra.
 */
public class LocationBean implements Serializable {
	private String name;
	private double lat;
	private double lng;
	private String distance;

	public String getName() {
		return name;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getDistance() {
		return distance;
	}
}
