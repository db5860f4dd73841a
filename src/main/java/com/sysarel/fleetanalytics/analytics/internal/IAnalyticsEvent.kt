/*
 * Declares the event shape that IAnalyticsService implementations record.
 */
package com.sysarel.fleetanalytics.analytics.internal

/**
 * One analytics event: what it is about (category), what happened (action) and its value.
 */
interface IAnalyticsEvent {
    val category: String
    val action: String
    val value: Any
}
