/*
 * Turns the optional position into a latitude,longitude string for the tracking manager.
 */
package app.handler

import android.location.Location
import app.tracking.TrackingManager
import javax.inject.Inject

/**
 * Reports the app becoming active, on a cold start or a return, once the user's position is known.
 */
class TrackingHandler @Inject constructor() {

    fun trackAppLifecycle(isOnStart: Boolean, userPosition: Location?, trackingManager: TrackingManager) {
        // For example 52.52,13.405; with no position, null is passed.
        trackingManager.trackAppActive(isOnStart, userPosition?.let { "${it.latitude},${it.longitude}" })
    }
}
