// Plain stand-in for the Baidu Location SDK (com.baidu.location): client options, not the real SDK.
package com.baidu.location;

/**
 * Options for LocationClient; only the address flag changes what the stand-in answers, so only
 * it is kept.
 */
public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	boolean isNeedAddress;

	/**
	 * Ignored here; the SDK's option keeps mode, coordinate type and scan span.
	 */
	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
	}
}
