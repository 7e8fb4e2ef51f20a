// Plain stand-in for the Baidu Location SDK (com.baidu.location): the fix listener, not the real SDK.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
