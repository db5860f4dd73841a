/*
 * Declares a tracking backend that attaches to an activity, tags events with a user id and logs
 * named events with optional parameters.
 */
package com.sysarel.fleetanalytics.analytics

import android.app.Activity

/**
 * A tracking backend that lives with an activity and receives named events with parameters.
 */
interface FleetAnalytics {

    /**
     * A backend's own kind of event, passed along with the name and parameters.
     */
    interface Event

    fun register(activity: Activity)

    fun unregister()

    fun setUserId(userId: String)

    fun logEvent(actionName: String, params: Map<String, Any>?, event: Event?)
}
