/*
 * Retrofit interface for a user's reservation: start or quick rental, open, park and unpark,
 * hardware actions and end. Every call answers with the reservation as it stands afterwards, and
 * all calls except quickRental address it by userId and reservationId in the path.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.LatLng
import com.sysarel.fleetapi.model.Reservation
import com.sysarel.fleetapi.model.ReservationRequestBody
import com.sysarel.fleetapi.model.base.BaseResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ReservationService {

    @GET("users/{userId}/reservations/{reservationId}")
    fun getReservation(@Path("userId") userId: Long, @Path("reservationId") reservationId: Long): Single<BaseResponse<Reservation>>

    /**
     * Retrofit leaves a null query value out, so with vehicleId 7 and no duration the request is
     * POST users/{userId}/reservations?vehicleId=7.
     */
    @POST("users/{userId}/reservations")
    fun startReservation(
        @Path("userId") userId: Long,
        @Query("vehicleId") vehicleId: Long,
        @Query("duration") durationInSec: Long?
    ): Single<BaseResponse<Reservation>>

    @POST("users/{userId}/reservations/{reservationId}/open")
    fun open(
        @Path("userId") userId: Long,
        @Path("reservationId") reservationId: Long,
        @Body body: ReservationRequestBody
    ): Single<BaseResponse<Reservation>>

    /**
     * This call has no path ids; everything it sends is in the request body.
     */
    @POST("reservations/quick-rental")
    fun quickRental(@Body body: ReservationRequestBody): Single<BaseResponse<Reservation>>

    @POST("users/{userId}/reservations/{reservationId}/park")
    fun park(@Path("userId") userId: Long, @Path("reservationId") reservationId: Long): Single<BaseResponse<Reservation>>

    @POST("users/{userId}/reservations/{reservationId}/unpark")
    fun unpark(@Path("userId") userId: Long, @Path("reservationId") reservationId: Long): Single<BaseResponse<Reservation>>

    /**
     * userPosition is typed Any, so whatever object is passed is serialized as the body with no
     * type check.
     */
    @POST("users/{userId}/reservations/{reservationId}/end")
    fun endReservation(
        @Path("userId") userId: Long,
        @Path("reservationId") reservationId: Long,
        @Body userPosition: Any
    ): Single<BaseResponse<Reservation>>

    /**
     * action is URL-encoded into one path segment; for example, action "a" with user 1 and
     * reservation 2 posts to users/1/reservations/2/hardware/a.
     */
    @POST("users/{userId}/reservations/{reservationId}/hardware/{action}")
    fun hardwareAction(
        @Path("userId") userId: Long,
        @Path("reservationId") reservationId: Long,
        @Path("action") action: String
    ): Single<BaseResponse<Reservation>>
}
