/*
 * Converts each location result into a LatLng and writes it into the userPosition state of the
 * shared model.
 */
package app.renrilia

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.sysarel.fleetapi.model.LatLng

/**
 * Hands each new position of the user to the vehicle sheet's model, where the distance to the
 * vehicle and the end-ride position are read.
 */
class LocationUpdateCallback : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        // A result with no last location is skipped. With no model or no userPosition, the
        // position is dropped.
        result.lastLocation?.let { location ->
            RenriLiaFragment.renriLiaModel.value?.userPosition?.value = LatLng(location.latitude, location.longitude)
        }
    }
}
