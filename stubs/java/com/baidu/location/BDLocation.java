// Plain stand-in for the Baidu Location SDK (com.baidu.location): one located fix, not the real SDK.
package com.baidu.location;

/**
 * One location fix as LocationClient hands it to its listeners. Values are bd09ll degrees.
 */
public class BDLocation {

	/** A fix obtained from the network, the type this stand-in answers with. */
	public static final int TypeNetWorkLocation = 161;

	int locType;
	double latitude;
	double longitude;
	String addrStr;

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Null unless the client option asked for the address (setIsNeedAddress(true)).
	 */
	public String getAddrStr() {
		return addrStr;
	}
}
