// Plain stand-in for the Baidu Map SDK (com.baidu.mapapi): base of the search results, not the real SDK.
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		/**
		 * The SDK has more error codes.
		 */
		NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR, NETWORK_TIME_OUT
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}
