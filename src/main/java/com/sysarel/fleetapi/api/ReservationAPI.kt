/*
 * getReservation, park and unpark come back as LiveData of a Resource. Reserving, opening, quick
 * rental, ending and hardware actions return a Single of the bare Reservation through unwrap, so
 * their failures arrive as Single errors.
 */
package com.sysarel.fleetapi.api

import androidx.lifecycle.LiveData
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.extension.toResourceLiveData
import com.sysarel.fleetapi.model.LatLng
import com.sysarel.fleetapi.model.Reservation
import com.sysarel.fleetapi.model.ReservationRequestBody
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.fleetapi.service.ReservationService
import io.reactivex.Single

/**
 * The reservation of a vehicle from reserving to ending the ride.
 */
class ReservationAPI(private val service: ReservationService) {

    /**
     * Goes through toResourceLiveData, so callers observe it instead of subscribing.
     */
    fun getReservation(userId: Long, reservationId: Long): LiveData<Resource<Reservation>> =
        service.getReservation(userId, reservationId).toResourceLiveData()

    fun startReservation(userId: Long, vehicleId: Long, durationInSec: Long?): Single<Reservation> =
        service.startReservation(userId, vehicleId, durationInSec).unwrap()

    fun open(userId: Long, reservationId: Long, body: ReservationRequestBody): Single<Reservation> =
        service.open(userId, reservationId, body).unwrap()

    fun quickRental(body: ReservationRequestBody): Single<Reservation> =
        service.quickRental(body).unwrap()

    fun park(userId: Long, reservationId: Long): LiveData<Resource<Reservation>> =
        service.park(userId, reservationId).toResourceLiveData()

    fun unpark(userId: Long, reservationId: Long): LiveData<Resource<Reservation>> =
        service.unpark(userId, reservationId).toResourceLiveData()

    fun endReservation(userId: Long, reservationId: Long, userPosition: LatLng?): Single<Reservation> =
        // Retrofit sends no null body: an unknown position goes as an empty object.
        service.endReservation(userId, reservationId, userPosition ?: Any()).unwrap()

    /** Has the vehicle of a running reservation do something: honk, lock, open a compartment. */
    fun hardwareAction(userId: Long, reservationId: Long, action: String): Single<Reservation> =
        service.hardwareAction(userId, reservationId, action).unwrap()

    /**
     * Subscribes on the IO scheduler, then turns a response without data into a FleetError with
     * code 0, which ErrorHandler passes through unchanged; the caller still chooses where to
     * observe.
     */
    private fun Single<BaseResponse<Reservation>>.unwrap(): Single<Reservation> =
        subscribeOnIO().map { it.data ?: throw FleetError(0, "The answer holds no reservation") }
}
