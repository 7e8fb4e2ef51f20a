// Plain stand-in for the Baidu Map SDK (com.baidu.mapapi): the map camera, not the real SDK.
package com.baidu.mapapi.map;

public final class MapStatus {

	public static final class Builder {
		/**
		 * Zoom is ignored, unlike the SDK.
		 */
		public Builder zoom(float zoom) {
			return this;
		}

		public MapStatus build() {
			return new MapStatus();
		}
	}
}
