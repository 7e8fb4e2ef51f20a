// Plain stand-in for the Baidu Map SDK (com.baidu.mapapi): one page of POI search results, not the real SDK.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

	List<PoiInfo> allPoi;
	int totalPageNum;

	/**
	 * The places of this page; null when nothing was found.
	 */
	public List<PoiInfo> getAllPoi() {
		return allPoi;
	}

	public int getTotalPageNum() {
		return totalPageNum;
	}
}
