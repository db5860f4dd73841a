/*
 * Reservation states with the numbers the backend uses; each number equals the constant's ordinal,
 * from 0 to 5.
 */
package com.sysarel.fleetapi.model

/**
 * state is the number a vehicle's reservationState carries.
 */
enum class ReservationState(val state: Int) {
    RESERVATION_STATE_FREE(0),
    RESERVED(1),
    OPENED(2),
    PARKED(3),
    ENDED(4),
    RESERVATION_STATE_NOT_RESERVABLE(5)
}
