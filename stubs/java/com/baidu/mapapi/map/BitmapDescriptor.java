// Plain stand-in for the Baidu Map SDK (com.baidu.mapapi): an image for the map, not the real SDK.
package com.baidu.mapapi.map;

/**
 * Holds no image, unlike the SDK's.
 */
public final class BitmapDescriptor {
}
