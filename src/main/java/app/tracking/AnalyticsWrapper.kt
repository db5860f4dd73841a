/*
 * Sends each analytics event to every registered FleetAnalytics sink, attaching user details and
 * optional fields. addAnalytics registers a sink against an Activity before adding it, and
 * removeAnalytics unregisters it and drops it from the set. Each public track method builds a
 * parameter map and passes it to logEvent, which forwards the same action name and map to all
 * sinks currently held. The stripPrivateData flag is read once at construction. When it is true,
 * the user id, customer reference, coordinates and notification and reservation ids are left out,
 * while deep links, durations, support methods, menu items and screen names are still sent.
 */
package app.tracking

import android.app.Activity
import app.global.UserDataProvider
import app.handler.TrackingDataHandler
import com.sysarel.fleetanalytics.analytics.FleetAnalytics

class AnalyticsWrapper(
    private val userDataProvider: UserDataProvider,
    trackingDataHandler: TrackingDataHandler
) {

    /**
     * A set, so adding an equal sink twice keeps one entry.
     */
    private val fleetAnalyticsList = mutableSetOf<FleetAnalytics>()
    /**
     * Captured once as a plain value, so later changes inside the handler do not affect this
     * wrapper.
     */
    private val stripPrivateData: Boolean = trackingDataHandler.stripPrivateData()

    /**
     * Pushes the current user's id, as a string, to each sink held now. Nothing happens if private
     * data is stripped, no user is signed in or the set is empty. Sinks added afterwards get no id
     * until this runs again.
     */
    fun setUserId() {
        if (stripPrivateData) return

        fleetAnalyticsList.forEach { analytics ->
            userDataProvider.currentUser?.let { user ->
                analytics.setUserId(user.userId.toString())
            }
        }
    }

    fun addAnalytics(activity: Activity, analytics: FleetAnalytics) {
        // register runs on the sink before it enters the set, so logEvent only ever reaches sinks
        // that have been registered.
        fleetAnalyticsList.add(analytics.apply { register(activity) })
    }

    fun removeAnalytics(analytics: FleetAnalytics) {
        // The contains check means unregister runs only for a sink held here; a sink never added
        // is ignored.
        if (fleetAnalyticsList.contains(analytics)) {
            analytics.unregister()
            fleetAnalyticsList.remove(analytics)
        }
    }

    fun trackAppStarted(lat: Double? = null, lng: Double? = null) {
        logEvent(
            actionName = "App Started",
            params = mutableMapOf<String, Any>().apply {
                addUserInformation()
                // Each coordinate is added only when given. For example, lat 52.1 with lng null
                // adds only Latitude.
                if (!stripPrivateData) {
                    lat?.let { put("Latitude", it) }
                    lng?.let { put("Longitude", it) }
                }
            }
        )
    }

    fun trackAppResumed(lat: Double? = null, lng: Double? = null) {
        logEvent(
            actionName = "App Resumed",
            params = mutableMapOf<String, Any>().apply {
                addUserInformation()
                if (!stripPrivateData) {
                    lat?.let { put("Latitude", it) }
                    lng?.let { put("Longitude", it) }
                }
            }
        )
    }

    fun trackUserLogged(isLogin: Boolean = true) {
        // The default true logs a login; passing false logs a logout with the same user fields.
        val action = when(isLogin) {
            true -> "Login"
            false -> "Logout"
        }

        logEvent(
            actionName = action,
            params = mutableMapOf<String, Any>().apply {
                addUserInformation()
            }
        )
    }

    fun trackStartRegistration() {
        // No params map is built, so the sinks receive null parameters for this event.
        logEvent(
            actionName = "Start Registration"
        )
    }

    fun trackEndRegistration() {
        logEvent(
            actionName = "End Registration",
            params = mutableMapOf<String, Any>().apply {
                addUserInformation()
            }
        )
    }

    fun trackInAppNotification(
        notificationId: Long,
        isReadMore: Boolean = true
    ) {
        val action = when(isReadMore) {
            true -> "In app Notification - Read more"

            false -> "In app Notification - Dismissed"
        }

        logEvent(
            actionName = action,
            params = mutableMapOf<String, Any>().apply {
                // With includeId false, only the customer reference can be added, never the user
                // id.
                addUserInformation(includeId = false)
                if (!stripPrivateData) put("Notification ID", notificationId)
            }
        )
    }

    fun trackDeepLinkOpened(deepLink: String) {
        logEvent(
            actionName ="Deeplink Opened",
            params = mutableMapOf<String, Any>().apply {
                addUserInformation(includeId = false)
                // The deep link text goes in even when private data is stripped.
                put("Deeplink", deepLink)
            }
        )
    }

    fun trackRide(reservationId: Long? = null, isStart: Boolean = true) {
        val action = when(isStart) {
            true -> "Ride Started"

            false -> "Ride Ended"
        }

        logEvent(
            actionName = action,
            params = mutableMapOf<String, Any>().apply {
                addUserInformation()
                // The reservation id is added only when it is non-null and private data is kept.
                if (!stripPrivateData) reservationId?.let { put("Reservation ID", it) }
            }
        )
    }

    fun trackCustomReservationDuration(duration: Long) {
        logEvent(
            actionName = "Custom Reservation Duration",
            params = mutableMapOf<String, Any>().apply {
                addUserInformation()
                // The duration is sent regardless of stripPrivateData.
                put("Duration", duration)
            }
        )
    }

    fun trackGPSPermission(isGranted: Boolean = true) {
        val action = when (isGranted) {
            true -> "GPS Granted"

            else -> "GPS Denied"
        }

        logEvent(
            actionName = action,
            params = mutableMapOf<String, Any>().apply {
                addUserInformation(includeId = false)
            }
        )
    }

    fun trackShareThisApp() {
        logEvent(
            actionName ="Share this app",
            params = mutableMapOf<String, Any>().apply {
                addUserInformation()
            }
        )
    }

    fun trackContactSupport(supportMethod: String) {
        logEvent(
            actionName ="Contact Support",
            params = mutableMapOf<String, Any>().apply {
                addUserInformation(includeId = false)
                put("Support Method", supportMethod)
            }
        )
    }

    fun trackLocateButton() {
        logEvent(
            actionName ="Locate Button",
            params = mutableMapOf<String, Any>().apply {
                addUserInformation(includeId = false)
            }
        )
    }

    fun trackReservedButton() {
        logEvent(
            actionName = "Reserved button",
            params = mutableMapOf<String, Any>().apply {
                addUserInformation(includeId = false)

            }
        )
    }

    fun trackQuickOpenButton() {
        logEvent(
            actionName = "Quick open button",
            params = mutableMapOf<String, Any>().apply {
                addUserInformation(includeId = false)
            }
        )
    }

    fun trackMenuOptionsChosen(menuItem: String) {
        logEvent(
            actionName = "Menu options chosen",
            params = mutableMapOf<String, Any>().apply {
                addUserInformation(includeId = false)
                put("Menu Item", menuItem)
            }
        )
    }

    fun trackScreen(screen: String) {
        logEvent(
            actionName = "Screen being called",
            params = mutableMapOf<String, Any>().apply {
                addUserInformation(includeId = false)
                put("Screen", screen)
            }
        )
    }

    private fun logEvent(
        actionName: String,
        params: Map<String, Any>? = null,
        event: FleetAnalytics.Event? = null
    ) {
        // Every sink receives the same map instance. With no sinks registered, the event is
        // silently dropped.
        fleetAnalyticsList.forEach { analytics ->
            analytics.logEvent(actionName, params, event)
        }
    }

    // Adds the current user's reference (and optionally the user id) unless private data is stripped
    private fun MutableMap<String, Any>.addUserInformation(includeId: Boolean = true) {
        if (stripPrivateData) return

        // With no current user, nothing is added. A null userReference skips only that key, so the
        // map can hold just User ID. The id goes in with its own type here, whereas setUserId
        // sends it as a string.
        userDataProvider.currentUser?.let { user ->
            if (includeId) put("User ID", user.userId)

            user.userReference?.let { put("Customer Reference", it) }
        }
    }
}
