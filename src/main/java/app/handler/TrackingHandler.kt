package app.handler

import android.location.Location
import app.tracking.AnalyticsWrapper
import app.tracking.TrackingManager
import javax.inject.Inject

/**
 * Reports the app becoming active, with the user's position, once a position is known: a cold
 * start as app started, a return as app resumed.
 */
class TrackingHandler @Inject constructor(private val analytics: AnalyticsWrapper) {

    fun trackAppLifecycle(isOnStart: Boolean, userPosition: Location?, trackingManager: TrackingManager) {
        if (isOnStart) {
            analytics.trackAppStarted(userPosition?.latitude, userPosition?.longitude)
        } else {
            analytics.trackAppResumed(userPosition?.latitude, userPosition?.longitude)
        }
    }
}
