/*
 * Declares one sink for IAnalyticsEvent records, which WunderAnalytics fans events out to.
 */
package com.sysarel.fleetanalytics.analytics.internal

/**
 * An analytics backend that WunderAnalytics sends its events to.
 */
interface IAnalyticsService {
    fun record(event: IAnalyticsEvent)
}
