/*
 * Pairs a fleet vehicle with its matched type, or null.
 */
package com.sysarel.mapmarker

import com.sysarel.fleetapi.model.Vehicle
import com.sysarel.fleetapi.model.VehicleType

data class VehicleDTO(
        val vehicle: Vehicle,
        val vehicleType: VehicleType?
)
