/*
 * Declares the Room tables that cache fleet data, each a row keyed by a Long id with one nullable
 * payload column. The Vehicle and VehicleType columns are stored as JSON text through
 * ModelsConverters.
 */
package com.sysarel.fleetapi.persistence

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.sysarel.fleetapi.model.HardwareAuth
import com.sysarel.fleetapi.model.Vehicle
import com.sysarel.fleetapi.model.VehicleType
import com.sysarel.fleetapi.model.config.FleetConfig

/**
 * The tables of AppDatabase. The configuration is stored as FleetConfig itself (see ConfigDao_Impl).
 */
typealias EntityAppConfig = FleetConfig

@Entity
data class EntityVehicleType(
    @PrimaryKey val vehicleTypeId: Long,
    val vehicleType: VehicleType?
)

@Entity
data class EntityReservation(
    @PrimaryKey val reservationId: Long,
    val hardwareAuth: HardwareAuth?
)

/**
 * Keyed by the same reservationId as EntityReservation but kept in a separate table, which its own
 * DAO clears.
 */
@Entity
data class EntityReservationToken(
    @PrimaryKey val reservationId: Long,
    val token: String?
)

@Entity
data class EntityVehicle(
    @PrimaryKey val vehicleId: Long,
    val vehicle: Vehicle?
)
