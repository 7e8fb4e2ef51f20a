// Plain stand-in for the Baidu Map SDK (com.baidu.mapapi): a change of the map camera, not the real SDK.
package com.baidu.mapapi.map;

/**
 * Carries no camera change, unlike the SDK's.
 */
public final class MapStatusUpdate {
}
