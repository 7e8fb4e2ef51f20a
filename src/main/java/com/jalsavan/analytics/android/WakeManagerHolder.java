/*
 * Holds the single WakeManager returned by getInstance, created when this class first loads.
 */
package com.jalsavan.analytics.android;

class WakeManagerHolder {

	public static final WakeManager instance = new WakeManager();
}
