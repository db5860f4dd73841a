package app.handler

import android.location.Location

import app.renrilia.RenriLiaFragment

import com.sysarel.core.data.repository.CustomerConfiguration
import com.sysarel.fleetapi.model.LatLng

import kotlin.math.roundToInt

object VehicleDistanceHandler {

    enum class InReachAction { PARK, UNPARK, START }

    private var customerConfiguration: CustomerConfiguration? = null

    /**
     * Each getter reads the shared vehicle sheet model on every access, so the value follows
     * whatever the sheet currently shows.
     */
    private val userPosition: LatLng? get() = RenriLiaFragment.renriLiaModel.value?.userPosition?.value
    private val vehicleLat: Double? get() = RenriLiaFragment.renriLiaModel.value?.vehicle?.value?.lat
    private val vehicleLon: Double? get() = RenriLiaFragment.renriLiaModel.value?.vehicle?.value?.lon

    // Without a user position the distance stays 0.
    private val distanceToVehicle: Int?
        get() {
            // Copied into locals so the null checks below can smart-cast; each getter still reads
            // the model separately.
            val userPosition = userPosition
            val vehicleLat = vehicleLat
            val vehicleLon = vehicleLon
            if (vehicleLat == null || vehicleLon == null) return null
            val results = FloatArray(1)
            if (userPosition != null) {
                Location.distanceBetween(userPosition.lat, userPosition.lon, vehicleLat, vehicleLon, results)
            }
            // Rounds half up to whole metres, e.g. 49.5 m becomes 50.
            return results[0].roundToInt()
        }

    /**
     * Checks if the customer is close enough to park, unpark or start the vehicle using the configured reachability.
     * @param inReachAction the action to check the distance for
     * @param customerConfiguration the current [CustomerConfiguration]
     * @return whether the vehicle is within reach for the given action
     */
    fun isWithinReach(inReachAction: InReachAction, customerConfiguration: CustomerConfiguration): Boolean {
        this.customerConfiguration = customerConfiguration

        // PARK and UNPARK have separate on/off flags but share one metre limit; START uses its own
        // flag and limit.
        val (isEnabled, maxDistance) = when (inReachAction) {
            InReachAction.PARK -> customerConfiguration.remoteConfig.vehicle.parkDistanceCheck to customerConfiguration.remoteConfig.vehicle.parkAndUnparkDistanceCheckMeters
            InReachAction.UNPARK -> customerConfiguration.remoteConfig.vehicle.unparkDistanceCheck to customerConfiguration.remoteConfig.vehicle.parkAndUnparkDistanceCheckMeters
            InReachAction.START -> customerConfiguration.remoteConfig.vehicle.openDistanceCheck to customerConfiguration.remoteConfig.vehicle.openDistanceCheckMeters
        }

        // A disabled check always passes. A missing vehicle position counts as 0 m, so it also
        // passes. Example: 50 m against a 50 m limit is in reach.
        return if (isEnabled) (distanceToVehicle ?: 0) <= maxDistance else true
    }
}
