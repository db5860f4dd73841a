/*
 * Unwraps the backend's Resource wrappers into bare payloads for the sheet's view model, failing
 * instead of passing on null data.
 */
package com.sysarel.feature_vehicle_sheet.viewmodel

import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.model.Reservation
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.Vehicle
import com.sysarel.fleetapi.model.VehicleType

/**
 * The payload of a finished request; a failed one ends the stream with its error, so that the
 * state the view model keeps becomes that error.
 */
private fun <T> Resource<T>.payload(): T =
    data ?: throw (error ?: FleetError(0, "The answer holds no data"))

/**
 * The mappers differ only in type. With neither data nor error, payload throws a FleetError with
 * code 0; when data is present, any error is ignored.
 */
internal fun Resource<Reservation>.reservationMapper(): Reservation = payload()

internal fun Resource<Vehicle>.vehicleMapper(): Vehicle = payload()

internal fun Resource<List<VehicleType>>.vehicleTypesMapper(): List<VehicleType> = payload()

internal fun Resource<Reservation>.parkMapper(): Reservation = payload()

internal fun Resource<Reservation>.unparkMapper(): Reservation = payload()
