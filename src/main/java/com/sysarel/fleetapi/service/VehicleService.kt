/*
 * Retrofit interface for finding vehicles by map box, id, QR code or uuid, and for listing vehicle
 * types.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.Vehicle
import com.sysarel.fleetapi.model.VehicleQrCode
import com.sysarel.fleetapi.model.VehicleType
import com.sysarel.fleetapi.model.base.BaseResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The box corners are strings, so formatting them is up to the caller, and a null vehicleId is
 * left out of the query.
 */
interface VehicleService {

    /**
     * The vehicles inside the box from (swLat, swLon) to (neLat, neLon); with vehicleId only that
     * vehicle, wherever it is.
     */
    @GET("vehicles")
    fun getVehicles(
        @Query("swLat") swLat: String,
        @Query("swLon") swLon: String,
        @Query("neLat") neLat: String,
        @Query("neLon") neLon: String,
        @Query("vehicleId") vehicleId: Long?
    ): Single<BaseResponse<List<Vehicle>>>

    @GET("vehicles/{vehicleId}")
    fun getVehicleById(@Path("vehicleId") vehicleId: Long): Single<BaseResponse<Vehicle>>

    /**
     * Retrofit URL-encodes qrCode, so a code containing a slash stays a single path segment.
     */
    @GET("vehicles/qr/{qrCode}")
    fun getVehicleByQrCode(@Path("qrCode") qrCode: String): Single<BaseResponse<VehicleQrCode>>

    @GET("vehicles/uuid/{uuid}")
    fun getVehicleByUUID(@Path("uuid") uuid: String): Single<BaseResponse<Vehicle>>

    @GET("vehicle-types")
    fun getVehicleTypes(): Single<BaseResponse<List<VehicleType>>>
}
