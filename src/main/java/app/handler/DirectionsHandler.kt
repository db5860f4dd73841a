/*
 * Wraps one walking-route request and returns its Disposable, so the caller can cancel it.
 */
package app.handler

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.sysarel.directionsapi.api.DirectionsAPI
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.lib_logger.WunderLogger
import io.reactivex.disposables.Disposable

/**
 * Asks the directions service for the walking route from the user to the vehicle; the callback gets
 * the route's encoded polyline, or null when there is none.
 */
object DirectionsHandler {

    /**
     * An empty polyline also comes back as null, so callers treat an empty route like no route.
     */
    fun getDirections(context: Context, start: LatLng, end: LatLng, log: WunderLogger?, onResult: (String?) -> Unit): Disposable =
        DirectionsAPI().getWalkingRoute(start, end)
            .observeOnMain()
            .subscribe({ onResult(it.ifEmpty { null }) }, { error ->
                log?.error("Directions request failed", error)
                // A failure is logged when a logger is given and still answers null, so the
                // callback runs either way.
                onResult(null)
            })
}
