/*
 * Adapts Firebase Analytics to both analytics contracts, turning each event into a Firebase event
 * name plus a Bundle of string parameters.
 */
package com.sysarel.fleetanalytics.implementation.internal

import android.app.Activity
import android.os.Bundle

import com.sysarel.fleetanalytics.analytics.FleetAnalytics
import com.sysarel.fleetanalytics.analytics.internal.IAnalyticsEvent
import com.sysarel.fleetanalytics.analytics.internal.IAnalyticsService

/**
 * Logs each event to Firebase Analytics under its category, with its action and value as parameters;
 * as a FleetAnalytics it logs the app's named events with their parameters.
 */
class FirebaseAnalytics(
    private val firebaseAnalytics: com.google.firebase.analytics.FirebaseAnalytics,
) : IAnalyticsService, FleetAnalytics {

    override fun register(activity: Activity) = Unit

    override fun unregister() = Unit

    override fun setUserId(userId: String) = firebaseAnalytics.setUserId(userId)

    override fun logEvent(actionName: String, params: Map<String, Any>?, event: FleetAnalytics.Event?) {
        // Spaces become underscores in the name and in each key, because Firebase names allow only
        // letters, digits and underscores; "Vehicle Reserved" is logged as Vehicle_Reserved. Every
        // value is sent as its toString(), and null params send an empty bundle.
        firebaseAnalytics.logEvent(actionName.replace(' ', '_'), Bundle().apply {
            params?.forEach { (key, value) -> putString(key.replace(' ', '_'), value.toString()) }
        })
    }

    override fun record(event: IAnalyticsEvent) {
        // The category becomes the event name with no space replacement, so it must already fit
        // Firebase's naming rules; action and value travel as string parameters.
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
