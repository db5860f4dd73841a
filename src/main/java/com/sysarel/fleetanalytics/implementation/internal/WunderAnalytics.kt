/*
 * Fans each recorded event out to every registered analytics service, in the order the services
 * were added.
 */
package com.sysarel.fleetanalytics.implementation.internal

import com.sysarel.fleetanalytics.analytics.internal.IAnalyticsEvent
import com.sysarel.fleetanalytics.analytics.internal.IAnalyticsService

/**
 * Sends each recorded event to every service added so far.
 */
class WunderAnalytics {

    /**
     * A set, so a service added twice still receives each event only once.
     */
    private val services = mutableSetOf<IAnalyticsService>()

    fun addService(service: IAnalyticsService) {
        services.add(service)
    }

    fun record(event: IAnalyticsEvent) {
        services.forEach { it.record(event) }
    }
}
