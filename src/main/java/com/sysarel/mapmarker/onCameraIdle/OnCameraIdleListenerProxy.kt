/*
 * Fans one map event out to a list of listeners.
 */
package com.sysarel.mapmarker.onCameraIdle

import com.google.android.gms.maps.GoogleMap

/**
 * The map takes a single camera idle listener; this one passes each idle on to all of them, in order.
 */
class OnCameraIdleListenerProxy(
    private val listeners: List<GoogleMap.OnCameraIdleListener>
) : GoogleMap.OnCameraIdleListener {

    override fun onCameraIdle() {
        // An empty list does nothing, and a listener that throws stops the ones after it.
        listeners.forEach { it.onCameraIdle() }
    }
}
