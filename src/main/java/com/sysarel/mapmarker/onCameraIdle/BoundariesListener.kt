/*
 * Turns each camera stop into a bounds callback for the caller.
 */
package com.sysarel.mapmarker.onCameraIdle

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds

/**
 * Reports the map's visible bounds each time the camera comes to rest.
 */
class BoundariesListener(
    private val googleMap: GoogleMap,
    private val onBounds: (LatLngBounds) -> Unit
) : GoogleMap.OnCameraIdleListener {

    override fun onCameraIdle() {
        // The bounds are the smallest box around the visible region, so they are larger than the
        // view when the map is tilted or rotated.
        onBounds(googleMap.projection.visibleRegion.latLngBounds)
    }
}
