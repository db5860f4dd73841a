/*
 * Wraps FleetAPI's vehicle service in Singles that run on the IO scheduler and deliver on the main
 * thread. Lookups by id or by UUID go through toVehicle, which wraps the vehicle in the answer in
 * a VehicleDTO. The QR code lookup returns the raw response unchanged.
 */
package app.controller.vehicle

import app.vehicle.dto.VehicleDTO
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.model.Vehicle
import com.sysarel.fleetapi.model.VehicleQrCode
import com.sysarel.fleetapi.model.base.BaseResponse
import io.reactivex.Single
import javax.inject.Inject

/**
 * Looks single vehicles up on the backend, by id or by the UUID of a deep link.
 */
class VehicleController @Inject constructor(private val fleetAPI: FleetAPI) {

    fun getVehicleById(vehicleId: Long): Single<VehicleDTO> =
        fleetAPI.vehicle.findVehicle(vehicleId).toVehicle()

    /**
     * An Int id is widened to Long, so 42 and 42L query the same vehicle.
     */
    fun getVehicleById(vehicleId: Int): Single<VehicleDTO> = getVehicleById(vehicleId.toLong())

    fun getVehicleByQrCode(qrCode: String): Single<BaseResponse<VehicleQrCode>> =
        fleetAPI.vehicle.getVehicleByQrCode(qrCode).subscribeOnIO().observeOnMain()

    fun getVehicleByUUID(uuid: String): Single<VehicleDTO> =
        fleetAPI.vehicle.getVehicleByUUID(uuid).toVehicle()

    /**
     * If the answer has null data, the Single fails with a 404 FleetError instead of emitting a
     * value.
     */
    private fun Single<BaseResponse<Vehicle>>.toVehicle(): Single<VehicleDTO> =
        subscribeOnIO().map { VehicleDTO(it.data ?: throw FleetError(404, "The answer holds no vehicle")) }.observeOnMain()
}
