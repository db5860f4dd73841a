package com.sysarel.fleetanalytics.implementation.internal

import android.os.Bundle

import com.sysarel.fleetanalytics.analytics.internal.IAnalyticsEvent
import com.sysarel.fleetanalytics.analytics.internal.IAnalyticsService

/**
 * Logs each event to Firebase Analytics under its category, with its action and value as parameters.
 */
class FirebaseAnalytics(
    private val firebaseAnalytics: com.google.firebase.analytics.FirebaseAnalytics,
) : IAnalyticsService {

    override fun record(event: IAnalyticsEvent) {
        firebaseAnalytics.logEvent(event.category, Bundle().apply {
            putString(ACTION, event.action)
            putString(VALUE, event.value.toString())
        })
    }

    private companion object {
        const val ACTION = "action"
        const val VALUE = "value"
    }
}
