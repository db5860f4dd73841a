/*
 * Looks vehicles up by map area, id, QR code or UUID. The area and by-id reads come back as
 * LiveData of a Resource, the others as the service's raw Single.
 */
package com.sysarel.fleetapi.api

import androidx.lifecycle.LiveData
import com.sysarel.fleetapi.extension.toResourceLiveData
import com.sysarel.fleetapi.model.BoundsCoordinate
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.Vehicle
import com.sysarel.fleetapi.model.VehicleQrCode
import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.fleetapi.service.VehicleService
import io.reactivex.Single

class VehicleAPI(private val service: VehicleService) {

    /**
     * The bounds go out as four numbers, south-west latitude and longitude first, then north-east;
     * vehicleId is passed on even when null.
     */
    fun getVehicles(bounds: BoundsCoordinate, vehicleId: Long?): LiveData<Resource<List<Vehicle>>> =
        service.getVehicles(
            bounds.southWest.lat, bounds.southWest.lon, bounds.northEast.lat, bounds.northEast.lon, vehicleId
        ).toResourceLiveData()

    fun getVehicleById(vehicleId: Long): LiveData<Resource<Vehicle>> =
        service.getVehicleById(vehicleId).toResourceLiveData()

    /** The vehicle with this id as one answer, for callers that chain requests. */
    fun findVehicle(vehicleId: Long): Single<BaseResponse<Vehicle>> = service.getVehicleById(vehicleId)

    /**
     * Like findVehicle, these raw Singles get no scheduler here, so the caller picks the threads.
     */
    fun getVehicleByQrCode(qrCode: String): Single<BaseResponse<VehicleQrCode>> = service.getVehicleByQrCode(qrCode)

    fun getVehicleByUUID(uuid: String): Single<BaseResponse<Vehicle>> = service.getVehicleByUUID(uuid)
}
