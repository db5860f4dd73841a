/*
 * Reservation data exchanged with the backend: the reservation itself, the hardware key nested in
 * it, and the body of the requests that open one. The error fields are declared as overriding
 * constructor properties, so they are part of this data class and of its Parcel.
 */
package com.sysarel.fleetapi.model

import android.os.Parcelable
import com.sysarel.fleetapi.model.base.DefaultV3ErrorResponse
import kotlinx.parcelize.Parcelize

/**
 * A reservation of a vehicle. carId is read through getCarId(); a refused request comes back with
 * the error fields set.
 */
@Parcelize
data class Reservation(
    val reservationId: Long? = null,
    private val carId: Int? = null,
    val userId: Long? = null,
    val state: ReservationState? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val hardwareAuth: HardwareAuth? = null,
    override var code: Int? = null,
    override var error: String? = null,
    override var key: String? = null,
    val fleetAddons: List<Long>? = null
) : DefaultV3ErrorResponse(code, error, key), Parcelable {

    /**
     * The only way to read carId from outside the class, since the property is private.
     */
    fun getCarId(): Int? = carId

    /**
     * Same value as state; both read the one field.
     */
    val reservationState: ReservationState?
        get() = state
}

/**
 * The key the vehicle hardware accepts for this reservation.
 */
@Parcelize
data class HardwareAuth(
    val token: String? = null
) : Parcelable

/**
 * Body of the requests that open a reservation or start a quick rental.
 */
data class ReservationRequestBody(
    val vehicleId: Long,
    val twoFactorAuthPin: String,
    val billingAddressId: Long?,
    val fleetAddons: List<Long>,
    val userId: Long
)
