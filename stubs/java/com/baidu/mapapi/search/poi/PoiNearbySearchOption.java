// Plain stand-in for the Baidu Map SDK (com.baidu.mapapi): a nearby POI query, not the real SDK.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {

	String keyword;
	PoiSortType sortType;
	LatLng location;
	int radius = 1000;
	int pageNum = 0;
	int pageCapacity = 10;

	public PoiNearbySearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public PoiNearbySearchOption sortType(PoiSortType sortType) {
		this.sortType = sortType;
		return this;
	}

	public PoiNearbySearchOption location(LatLng location) {
		this.location = location;
		return this;
	}

	/**
	 * In metres.
	 */
	public PoiNearbySearchOption radius(int radius) {
		this.radius = radius;
		return this;
	}

	/**
	 * Zero-based page index.
	 */
	public PoiNearbySearchOption pageNum(int pageNum) {
		this.pageNum = pageNum;
		return this;
	}

	public PoiNearbySearchOption pageCapacity(int pageCapacity) {
		this.pageCapacity = pageCapacity;
		return this;
	}
}
