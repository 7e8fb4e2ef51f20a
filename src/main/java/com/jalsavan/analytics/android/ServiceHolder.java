/*
 * Holds the single ReportManager instance, created eagerly when this class first loads.
 */
package com.jalsavan.analytics.android;

class ServiceHolder {

	public static final ReportManager instance = new ReportManager();
}
