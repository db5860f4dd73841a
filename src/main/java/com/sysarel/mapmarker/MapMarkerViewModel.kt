/*
 * Builds the vehicle markers for a map viewport. getVehicles pairs the fleet's vehicles inside the
 * given bounds with the vehicle-type catalogue and folds the two resource states into one. It then
 * filters the vehicles by reservation state and turns each one into a MapMarker. The markers are
 * published through vehicleMarkerLiveData. The catalogue is fetched again on every call, and each
 * call's subscription is handed back to the caller.
 */
package com.sysarel.mapmarker

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.sysarel.common.util.SingleLiveEvent
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.asLiveData
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.extension.toSingle
import com.sysarel.fleetapi.extension.zip
import com.sysarel.fleetapi.model.BoundsCoordinate
import com.sysarel.fleetapi.model.Coordinate
import com.sysarel.fleetapi.model.ReservationState
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.VehicleType
import com.sysarel.lib_logger.WunderLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * FleetAPI supplies both the vehicle and vehicle-type calls, and the logger only receives errors
 * raised by the subscription in getVehicles.
 */
class MapMarkerViewModel @Inject constructor(
        private val fleetAPI: FleetAPI,
        private val log: WunderLogger
) : ViewModel() {

    //region LiveData

    private val vehicleMarkerMutableLiveData = SingleLiveEvent<List<MapMarker>?>()

    /**
     * Read-only view for observers; only getVehicles writes to the backing event, and it writes
     * null when the mapped resource carries no data.
     */
    val vehicleMarkerLiveData: LiveData<List<MapMarker>?> = vehicleMarkerMutableLiveData.asLiveData()

    //endregion

    //region Public API

    /**
     * The caller owns the returned subscription and must dispose it, for example when the bounds
     * change or the view goes away.
     */
    fun getVehicles(latLngBounds: LatLngBounds, vehicleId: Long? = null): Disposable {
        // Each emission destructures into the vehicle resource and the vehicle-type resource, so
        // the combined status below is recomputed every time either side changes.
        return zip(
                        fleetAPI.vehicle.getVehicles(
                                BoundsCoordinate(
                                        Coordinate(latLngBounds.southwest.latitude.toString(), latLngBounds.southwest.longitude.toString()),
                                        Coordinate(latLngBounds.northeast.latitude.toString(), latLngBounds.northeast.longitude.toString())
                                ), vehicleId),
                        getVehicleTypes()
                )
                .map { (vehicles, vehicleTypes) ->
                    val status = when {
                        // SUCCESS needs both sides to succeed; a loaded vehicle list with types
                        // still pending is not yet a success.
                        vehicles.status == Resource.Status.SUCCESS && vehicleTypes.status == Resource.Status.SUCCESS -> Resource.Status.SUCCESS
                        // LOADING is checked before ERROR, so vehicles ERROR with types LOADING
                        // yields LOADING, while vehicles SUCCESS with types ERROR falls through to
                        // ERROR.
                        vehicles.status == Resource.Status.LOADING || vehicleTypes.status == Resource.Status.LOADING -> Resource.Status.LOADING
                        else -> Resource.Status.ERROR
                    }

                    // Only an ERROR status carries an error, and the vehicle-type error takes
                    // precedence when both sides failed.
                    val error = when (status) {
                        Resource.Status.SUCCESS -> null
                        // The vehicles error is used only if the vehicles side is itself in ERROR;
                        // otherwise the result is null.
                        Resource.Status.ERROR -> if (vehicleTypes.status == Resource.Status.ERROR) vehicleTypes.error
                        else vehicles.takeIf { it.status == Resource.Status.ERROR }?.error
                        Resource.Status.LOADING -> null
                    }

                    // Each vehicle is paired with the first type whose id matches, or with null
                    // when the catalogue has no match or no data yet; not-reservable vehicles are
                    // dropped and a null list becomes empty.
                    val vehiclesFiltered = vehicles.data?.map { vehicle ->
                        VehicleDTO(
                                vehicle,
                                vehicleTypes.data?.firstOrNull { it.vehicleTypeId == vehicle.vehicleTypeId })
                    }
                            ?.filter { it.vehicle.reservationState != ReservationState.RESERVATION_STATE_NOT_RESERVABLE.state }
                            .orEmpty()
                            .let { vehicles ->
                                // When any vehicle is reserved or opened, only those are shown
                                if (vehicles.any { it.vehicle.reservationState == ReservationState.RESERVED.state ||
                                                it.vehicle.reservationState == ReservationState.OPENED.state }) {
                                    // For example, given three listed vehicles of which one is
                                    // RESERVED, only that one vehicle survives.
                                    vehicles.filter { (it.vehicle.reservationState == ReservationState.RESERVED.state ||
                                            it.vehicle.reservationState == ReservationState.OPENED.state) }
                                } else vehicles
                            }

                    // The filtered list is attached whatever the status, so loading and error
                    // results can still show vehicles.
                    when (status) {
                        Resource.Status.SUCCESS -> Resource.success(vehiclesFiltered)
                        Resource.Status.ERROR -> Resource.error(error, vehiclesFiltered)
                        Resource.Status.LOADING -> Resource.loading(vehiclesFiltered)
                    }

                }.toSingle()
                .toObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { resource: Resource<List<VehicleDTO>> ->
                            resource.handleStatus { vehicles ->
                                vehicleMarkerMutableLiveData.postValue(vehicles?.mapNotNull { vehicleDTO: VehicleDTO ->
                                    val vehicle = vehicleDTO.vehicle
                                    // A vehicle without a matched type makes run return null, so
                                    // mapNotNull drops it from the markers.
                                    vehicleDTO.vehicleType?.run {
                                        // A missing fuel level counts as 0, which selects the
                                        // quarter-full image.
                                        val fuelLevel = vehicle.fuelLevel ?: FuelLevel.FUEL_LEVEL_EMPTY.level

                                        // Bounds are strict: 60 selects three-quarters, and
                                        // exactly 75 also selects three-quarters rather than full.
                                        val fuelLevelMarkerImageUrl = when {
                                            fuelLevel > FuelLevel.FUEL_LEVEL_75_PERCENT.level -> fullMarkerImageUrl
                                            fuelLevel > FuelLevel.FUEL_LEVEL_50_PERCENT.level -> threeQuartersFullMarkerImageUrl
                                            fuelLevel > FuelLevel.FUEL_LEVEL_25_PERCENT.level -> halfFullMarkerImageUrl
                                            else -> quarterFullMarkerImageUrl
                                        }

                                        vehicle.run {
                                            // A vehicle missing either latitude or longitude
                                            // returns null from the mapNotNull lambda and gets no
                                            // marker; the boolean marks reserved or opened
                                            // vehicles.
                                            MapMarker(
                                                    MapMarker.Icon.Placeholder(
                                                            clusterMarkerImageUrl.orEmpty(),
                                                            defaultMarkerImageUrl.orEmpty(),
                                                            activeMarkerImageUrl.orEmpty(),
                                                            iconImageURL.orEmpty(),
                                                            fuelLevelMarkerImageUrl.orEmpty()
                                                    ),
                                                    vehicleDTO.vehicleType?.vehicleTypeId ?: NO_VEHICLE_TYPE,
                                                    vehicle,
                                                    (vehicle.reservationState == ReservationState.RESERVED.state || vehicle.reservationState == ReservationState.OPENED.state),
                                                    LatLng(lat ?: return@mapNotNull null, lon ?: return@mapNotNull null))
                                        }
                                    }
                                })
                            }
                        },
                        { throwable ->
                            log.error(throwable)
                        })
    }

    //endregion

    //region API Services

    private fun getVehicleTypes(): LiveData<Resource<List<VehicleType>>> = fleetAPI.vehicleType.getVehicleTypesV3()

    //endregion

    private enum class FuelLevel(val level: Int) {
        // Percent thresholds compared against the vehicle's fuel level when picking a marker
        // image.
        FUEL_LEVEL_EMPTY(0),
        FUEL_LEVEL_25_PERCENT(25),
        FUEL_LEVEL_50_PERCENT(50),
        FUEL_LEVEL_75_PERCENT(75);
    }

}

/**
 * Fallback type id handed to MapMarker when no vehicle type is present.
 */
private const val NO_VEHICLE_TYPE = 0L
