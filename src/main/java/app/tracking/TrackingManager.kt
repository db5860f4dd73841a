/*
 * Public methods map app actions to an event name plus detail pairs, and all of them funnel into
 * track(), which checks the enabled flag and builds the Adjust event. Several actions share one
 * name and differ only by a detail, such as gps_permission with granted true or false.
 */
package app.tracking

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

/**
 * Sends the app's attribution events to Adjust, once enable() has run: each event under the app's
 * event token, its name and details as callback parameters.
 */
class TrackingManager {

    /**
     * Only enable() sets it, and nothing sets it back to false; events tracked while it is false
     * are dropped, not queued.
     */
    var isEnabled = false
        private set

    fun enable() {
        isEnabled = true
        Adjust.enable()
    }

    fun trackAppResumed() = track("app_resumed")
    /**
     * A null position is sent as an empty string, e.g. trackAppActive(true, null) sends start=true
     * and position="".
     */
    fun trackAppActive(isOnStart: Boolean, position: String?) =
        track("app_active", "start" to isOnStart.toString(), "position" to position.orEmpty())
    fun trackEndRegistration() = track("registration_finished")
    fun trackLogout() = track("logout")
    fun trackDeepLinkOpened(deeplink: String) = track("deep_link_opened", "link" to deeplink)
    fun trackPermissionGPSGranted() = track("gps_permission", "granted" to "true")
    fun trackPermissionGPSDenied() = track("gps_permission", "granted" to "false")
    /**
     * The name parameter carries the enum's screenName text, not the enum constant's name.
     */
    fun trackUiScreen(screen: TraceableScreen.ScreenIdentifier) = track("screen", "name" to screen.screenName)
    fun trackUiMenuEntrySelected(entry: String) = track("menu_entry", "name" to entry)
    fun trackUiAfterRentalPictureSkipped() = track("after_rental_picture", "taken" to "false")
    fun trackUiAfterRentalPictureTaken() = track("after_rental_picture", "taken" to "true")
    fun trackUiContactSupport(method: String) = track("contact_support", "method" to method)
    fun trackUiRegistrationPaymentMethodSkipped() = track("registration_payment_method_skipped")
    fun trackUiRelocateButton() = track("relocate")
    fun trackUiShareWithFriends() = track("share_with_friends")

    private fun track(name: String, vararg details: Pair<String, String>) {
        if (!isEnabled) return
        Adjust.trackEvent(AdjustEvent(EVENT_TOKEN).apply {
            addCallbackParameter("event", name)
            // Details are added in argument order after the event name.
            details.forEach { (key, value) -> addCallbackParameter(key, value) }
        })
    }

    private companion object {
        const val EVENT_TOKEN = "appevt"
    }
}
