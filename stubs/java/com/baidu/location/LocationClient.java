// Plain stand-in for the Baidu Location SDK (com.baidu.location): the device's location client, not the real SDK.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's position comes from system properties: stub.location.lat / stub.location.lon
 * (bd09ll degrees; default the app's default place, Guangzhou 23.129112, 113.264385) and
 * stub.location.addr (the address text). Each start() delivers one BDLocation of type 161
 * (TypeNetWorkLocation) to the registered listeners on the main thread, unless stop() comes first.
 */
public class LocationClient {

	static final String DEFAULT_LAT = "23.129112";
	static final String DEFAULT_LON = "113.264385";
	static final String DEFAULT_ADDR = "广东省广州市越秀区府前路1号";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	/**
	 * The context is ignored in this stub, unlike the real Baidu client, which uses it to reach
	 * its location service.
	 */
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = locate();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	private BDLocation locate() {
		BDLocation location = new BDLocation();
		location.locType = BDLocation.TypeNetWorkLocation;
		location.latitude = Double.parseDouble(System.getProperty("stub.location.lat", DEFAULT_LAT));
		location.longitude = Double.parseDouble(System.getProperty("stub.location.lon", DEFAULT_LON));
		if (option.isNeedAddress) {
			location.addrStr = System.getProperty("stub.location.addr", DEFAULT_ADDR);
		}
		return location;
	}
}
