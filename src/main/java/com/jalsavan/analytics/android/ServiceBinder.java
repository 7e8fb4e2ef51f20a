/*
 * Binder that holds the AnalyticsService passed to its constructor and exposes it through the
 * package-visible service field.
 */
package com.jalsavan.analytics.android;

import android.os.Binder;

class ServiceBinder extends Binder
{
    final AnalyticsService service;

    ServiceBinder(AnalyticsService analyticsService)
    {
        super();
        service = analyticsService;
    }
}
