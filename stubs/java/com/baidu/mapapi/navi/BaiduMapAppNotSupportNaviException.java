// Plain stand-in for the Baidu Map SDK (com.baidu.mapapi): thrown when the Baidu Map app can't navigate, not the real SDK.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {

	public BaiduMapAppNotSupportNaviException(String message) {
		super(message);
	}
}
