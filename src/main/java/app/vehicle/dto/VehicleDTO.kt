/*
 * Wraps an API Vehicle as a VehicleBase, mapping its raw reservation code to an enum and deriving
 * position and availability from its fields.
 */
package app.vehicle.dto

import app.vehicle.VehicleBase
import com.google.android.gms.maps.model.LatLng
import com.sysarel.fleetapi.model.Vehicle

/**
 * A vehicle from the API with what the legacy screens ask of it: whether it exists and whether it
 * can be reserved.
 */
class VehicleDTO(val vehicle: Vehicle) : VehicleBase(vehicle.vehicleId) {

    /**
     * Both coordinates are needed; a vehicle with only one of them gives null.
     */
    override fun getPosition(): LatLng? = vehicle.lat?.let { lat -> vehicle.lon?.let { lon -> LatLng(lat, lon) } }

    enum class ReservationState(val code: Int) {
        RESERVATION_STATE_FREE(0),
        RESERVATION_STATE_RESERVED(1),
        RESERVATION_STATE_OPENED(2),
        RESERVATION_STATE_PARKED(3),
        RESERVATION_STATE_NOT_RESERVABLE(5),
        RESERVATION_STATE_UNKNOWN(-1),
    }

    /**
     * An unmatched code, such as 4, which has no entry, maps to RESERVATION_STATE_UNKNOWN.
     */
    val reservationState: ReservationState
        get() = ReservationState.entries.firstOrNull { it.code == vehicle.reservationState } ?: ReservationState.RESERVATION_STATE_UNKNOWN

    /** A vehicle the backend did not know comes back without an id. */
    val isNull: Boolean
        get() = vehicle.vehicleId == 0L && vehicle.carId == null

    /**
     * True only for a known vehicle in state 0; e.g. a vehicle with id 0 and no carId is
     * unavailable even when its code is 0.
     */
    val isAvailable: Boolean
        get() = !isNull && reservationState == ReservationState.RESERVATION_STATE_FREE
}
