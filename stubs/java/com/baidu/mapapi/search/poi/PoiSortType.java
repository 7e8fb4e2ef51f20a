// Plain stand-in for the Baidu Map SDK (com.baidu.mapapi): POI result order, not the real SDK.
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
	distance_from_near_to_far
}
