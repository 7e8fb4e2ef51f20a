// Plain stand-in for the Baidu Map SDK (com.baidu.mapapi): base of the overlay options, not the real SDK.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
