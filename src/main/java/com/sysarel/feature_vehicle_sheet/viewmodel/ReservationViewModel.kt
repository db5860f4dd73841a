/*
 * Drives the vehicle sheet's reservation flow: each request method checks the connectivity flag,
 * calls the fleet API and writes the resulting resource into one of three state flows that the UI
 * observes. The derived Boolean properties read the remote customer configuration, the local fleet
 * config and the current reservation state each time they are accessed, so nothing is cached.
 * Reserving and starting use a two-step handshake: a public entry point stores an onReady callback
 * in the companion and fires an onBefore hook with the shared sheet model. The request runs only
 * when that callback is invoked. Results that carry data then fire the matching onAfter hook.
 */
package com.sysarel.feature_vehicle_sheet.viewmodel

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysarel.businesscomponents.configuration.FleetLocalConfig
import com.sysarel.connectionmonitor.NetworkStatus
import com.sysarel.connectionmonitor.NetworkStatusTracker
import com.sysarel.core.data.repository.CustomerConfiguration
import com.sysarel.feature_vehicle_sheet.isUnlocking
import com.sysarel.feature_vehicle_sheet.sheetModel
import com.sysarel.feature_vehicle_sheet.model.ReservationState
import com.sysarel.feature_vehicle_sheet.model.RenriLiaModel
import com.sysarel.feature_vehicle_sheet.model.getSheetReservationState
import com.sysarel.feature_vehicle_sheet.support.SupportInformationModel
import com.sysarel.feature_vehicle_sheet.support.SupportInformationType
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.extension.toSingle
import com.sysarel.fleetapi.model.LatLng
import com.sysarel.fleetapi.model.Reservation
import com.sysarel.fleetapi.model.ReservationRequestBody
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.Vehicle
import com.sysarel.fleetapi.model.VehicleType
import com.sysarel.uikit.UiKit
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Handles the reservation lifecycle of the vehicle sheet: reserve, start, park, unpark and end a ride.
 * Requests are skipped while there is no network connection.
 */
class ReservationViewModel @Inject constructor(
    private val api: FleetAPI,
    private val localConfig: FleetLocalConfig,
    private val customerConfiguration: CustomerConfiguration,
    private val networkStatusTracker: NetworkStatusTracker,
    val uiKit: UiKit,
) : ViewModel() {

    /**
     * When the sheet's reservation state is FREE, the end button follows the quick rental flag; in
     * any other state it is always shown.
     */
    val showEndButton: Boolean
        get() {
            val reservationState = reservationState.value.data.getSheetReservationState()
            if (reservationState == ReservationState.FREE) {
                return localConfig.isQuickRentalEnabled
            }
            return true
        }

    /**
     * The button hides only when all three checks fail. For a FREE vehicle with reservations
     * disabled in the remote config and quick rental on (so showEndButton is true), the result is
     * false. If quick rental is off, showEndButton is false and the start button shows.
     */
    val showStartButton: Boolean
        get() {
            val reservationState = reservationState.value.data.getSheetReservationState()
            return reservationState != ReservationState.FREE
                    || customerConfiguration.getRemoteConfig().reservation.enabled
                    || !showEndButton
        }

    val damageReportEnabled: Boolean
        get() {
            return customerConfiguration.getRemoteConfig().app.damageReport
        }

    val showAdditionalPricingInfo: Boolean
        get() {
            return customerConfiguration.getRemoteConfig().reservation.additionalPricingInfo
        }

    val showPricingParamsTable: Boolean
        get() {
            return customerConfiguration.getRemoteConfig().reservation.pricingParamsTable
        }

    /**
     * Whether honking is available for the vehicle of the sheet
     */
    val honkEnabled: Boolean
        get() {
            // When the remote honk flag is on, the vehicle's greetSupported value decides. If the
            // vehicle or that value is null, the fallback is the honk flag itself, which is true
            // on this branch, so honking stays enabled.
            if (customerConfiguration.getRemoteConfig().vehicle.honk) {
                val greetSupported = sheetModel.vehicle.value?.greetSupported
                return greetSupported ?: customerConfiguration.getRemoteConfig().vehicle.honk
            }
            return false
        }

    /**
     * Whether any of the lock interactions is enabled
     */
    val interactionButtonsEnabled: Boolean
        get() {
            val vehicleConfig = customerConfiguration.getRemoteConfig().vehicle
            return vehicleConfig.cableLock ||
                    vehicleConfig.centralLock ||
                    vehicleConfig.saddleLock ||
                    vehicleConfig.tailboxLock
        }


    /**
     * Seeded as a success wrapping whatever reservation the sheet model holds at construction,
     * which may be null; later writes come only from the request callbacks below.
     */
    private val _reservationState: MutableStateFlow<Resource<Reservation>> =
        MutableStateFlow(Resource.success(sheetModel.reservation.value))
    val reservationState: StateFlow<Resource<Reservation>> = _reservationState.asStateFlow()


    private val _vehicleState: MutableStateFlow<Resource<Vehicle>> =
        MutableStateFlow(Resource.success(sheetModel.vehicle.value))
    val vehicleState: StateFlow<Resource<Vehicle>> = _vehicleState.asStateFlow()

    /**
     * Stays null until getVehicleType delivers a matching type.
     */
    private val _vehicleTypeState: MutableStateFlow<VehicleType?> = MutableStateFlow(null)
    val vehicleTypeState: StateFlow<VehicleType?> = _vehicleTypeState.asStateFlow()

    /**
     * Collects the request subscriptions so that onCleared can dispose of them together.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Starts as true, so requests made before the tracker's first emission are not skipped; any
     * status other than Connected sets it to false.
     */
    var hasInternet: Boolean = true

    init {
        // Collection runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            networkStatusTracker.networkStatus.collect {
                hasInternet = when (it) {
                    NetworkStatus.Connected -> true
                    else -> false
                }
            }
        }
    }

    fun getReservation(userId: Long, reservationId: Long) {
        // With no connection the call returns silently: the state flow keeps its last value and no
        // hook fires. Every request method below begins with the same guard.
        if (!hasInternet) return
        api.reservation.getReservation(userId, reservationId)
            .toSingle(false)
            .map { it.reservationMapper() }
            .toResource {
                _reservationState.value = it
            }
            .disposeWith(compositeDisposable)
    }

    fun getVehicle(vehicleId: Long) {
        if (!hasInternet) return
        api.vehicle.getVehicleById(vehicleId)
            .toSingle(false)
            .map { it.vehicleMapper() }
            .toResource {
                _vehicleState.value = it
            }
            .disposeWith(compositeDisposable)
    }

    fun getVehicleType(vehicleTypeId: Long) {
        if (!hasInternet) return
        api.vehicleType.vehicleTypesV3
            .toSingle(false)
            .map { it.vehicleTypesMapper() }
            .toResource {
                // The whole type list is fetched and filtered by id. Whenever the delivered
                // resource has no data, or no type matches, the state is set to null.
                _vehicleTypeState.value = it.data?.find { vehicleType -> vehicleType.vehicleTypeId == vehicleTypeId }
            }
            .disposeWith(compositeDisposable)
    }

    fun reserve(userId: Long, vehicleId: Long, durationInSec: Long?) {
        if (!hasInternet) return
        api.reservation.startReservation(userId, vehicleId, durationInSec)
            .toResource {
                _reservationState.value = it
                // The after hook fires only when the delivered resource carries data, not for
                // resources without it.
                it.data?.let { data -> onAfterReservationReserve(data) }
            }
            .disposeWith(compositeDisposable)
    }

    fun startRide(
        userId: Long,
        vehicleId: Long,
        reservationId: Long? = null,
        billingAddressId: Long?,
        fleetAddons: List<Long>,
        twoFactorAuthPin: String,
    ) {
        if (!hasInternet) return
        val requestBody = ReservationRequestBody(vehicleId, twoFactorAuthPin, billingAddressId, fleetAddons, userId)
        // A reservation id opens that existing reservation; without one, the request body alone
        // starts a quick rental. Both branches publish the state, fire onAfterReservationStart
        // when data is present and trigger the unlock animation hook on a success status.
        if (reservationId != null) {
            api.reservation.open(userId, reservationId, requestBody)
                .toResource {
                    _reservationState.value = it
                    it.data?.let { data -> onAfterReservationStart(data) }
                    it.handleStatus(
                        onSuccess = {
                            onShowUnlockAnimation()
                        })
                }
                .disposeWith(compositeDisposable)
        } else {
            api.reservation.quickRental(requestBody)
                .toResource {
                    _reservationState.value = it
                    it.data?.let { data -> onAfterReservationStart(data) }
                    it.handleStatus(
                        onSuccess = {
                            onShowUnlockAnimation()
                        })
                }
                .disposeWith(compositeDisposable)
        }
    }

    fun endRide(userId: Long, reservationId: Long, userPosition: LatLng?) {
        if (!hasInternet) return
        api.reservation.endReservation(userId, reservationId, userPosition)
            .toResource {
                _reservationState.value = it
                it.data?.let { data -> onAfterReservationEnd(data) }
            }
            .disposeWith(compositeDisposable)
    }

    fun park(userId: Long, reservationId: Long) {
        if (!hasInternet) return
        api.reservation.park(userId, reservationId)
            .toSingle(false)
            .map { it.parkMapper() }
            .toResource {
                _reservationState.value = it
                it.data?.let { data -> onAfterReservationPark(data) }
            }
            .disposeWith(compositeDisposable)
    }

    fun unpark(userId: Long, reservationId: Long) {
        if (!hasInternet) return
        api.reservation.unpark(userId, reservationId)
            .toSingle(false)
            .map { it.unparkMapper() }
            .toResource {
                _reservationState.value = it
                it.data?.let { data -> onAfterReservationUnpark(data) }
            }
            .disposeWith(compositeDisposable)
    }

    /**
     * Reserving asks the host first (onBeforeReservationReserve); once it is ready with the time to
     * hold the vehicle for, the vehicle is reserved for the sheet's user.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getOffersAndReservationBegin(vehicle: Vehicle?, userPosition: LatLng?) {
        // Does nothing if the sheet has no user id or the vehicle has no id. The stored callback
        // captures both values, so invoking it later reserves this vehicle.
        val userId = sheetModel.userId.value ?: return
        val vehicleId = vehicle?.vehicleId ?: return
        // The callback lives in the companion, so every instance shares it and a later call
        // replaces it.
        onReadyReservationReserve = { durationInSec -> reserve(userId, vehicleId, durationInSec) }
        onBeforeReservationReserve(sheetModel)
    }

    /**
     * Starting asks the host first (onBeforeReservationStart); once it is ready with the
     * reservation to open (one without an id starts a quick rental), the ride starts, billed to the
     * sheet's payment profile.
     */
    fun startRide(userId: Long, vehicle: Vehicle) {
        // isUnlocking is set only once the host supplies the reservation. The billing address is
        // read at that moment, not when this method is called.
        onReadyReservationStart = { reservation ->
            isUnlocking = true
            startRide(
                userId = userId,
                vehicleId = vehicle.vehicleId,
                reservationId = reservation.reservationId,
                billingAddressId = sheetModel.paymentProfile.value?.address?.addressId,
                fleetAddons = emptyList(),
                twoFactorAuthPin = "",
            )
        }
        onBeforeReservationStart(sheetModel)
    }

    /**
     * Returns the straight-line distance in whole meters between the user and the vehicle, or null
     * when the user position or either vehicle coordinate is missing; for example, 12.6 m rounds
     * to 13.
     */
    fun getDistanceToVehicle(): Int? {
        val userPosition = sheetModel.userPosition.value
        vehicleState.value.data?.lat?.let { lat ->
            vehicleState.value.data?.lon?.let { lon ->
                val distance = FloatArray(1)
                Location.distanceBetween(
                    userPosition?.lat ?: return null,
                    userPosition.lon,
                    lat,
                    lon,
                    distance
                )
                return distance[0].roundToInt()
            }
        }
        return null
    }


    /**
     * Returns only entries that are enabled in the remote card widget config and present in the
     * given map. With safety instructions disabled or absent from the map, the list is empty.
     */
    fun getSupportItems(mapOfSupportItems: Map<SupportInformationType, SupportInformationModel>): List<SupportInformationModel> {
        val list: MutableList<SupportInformationModel> = mutableListOf()
        customerConfiguration.getRemoteConfig().cardWidgets.apply {
            if (safetyInstructions) {
                mapOfSupportItems[SupportInformationType.SAFETY_INSTRUCTIONS]?.let { list.add(it) }
            }
        }
        return list
    }


    override fun onCleared() {
        super.onCleared()
        // Disposes the pending request subscriptions so their callbacks no longer write to the
        // state flows.
        compositeDisposable.clear()
    }


    /**
     * These hooks are static, shared by every ViewModel instance, and default to no-ops. The
     * onBefore hooks receive the sheet model so the host can prepare. The onReady setters are
     * internal, so only code in this module can arm them.
     */
    companion object {

        /**
         * Hooks the host app can replace; the after hooks are invoked once the matching request returns data
         */
        var onBeforeReservationStart: (RenriLiaModel) -> Unit = {}
        var onBeforeReservationReserve: (RenriLiaModel) -> Unit = {}
        var onBeforeReservationPark: (RenriLiaModel) -> Unit = {}
        var onBeforeReservationUnpark: (RenriLiaModel) -> Unit = {}
        var onBeforeReservationEnd: () -> Unit = {}

        /**
         * Only the two entry points above assign onReadyReservationStart and
         * onReadyReservationReserve; until they do, invoking them has no effect.
         */
        var onReadyReservationStart: (Reservation) -> Unit = {}
            internal set
        var onReadyReservationReserve: (Long) -> Unit = {}
            internal set
        var onReadyReservationPark: () -> Unit = {}
            internal set
        var onReadyReservationUnpark: () -> Unit = {}
            internal set
        var onReadyReservationEnd: () -> Unit = {}
            internal set

        var onAfterReservationStart: (Reservation) -> Unit = {}
        var onAfterReservationReserve: (Reservation) -> Unit = {}
        var onAfterReservationPark: (Reservation) -> Unit = {}
        var onAfterReservationUnpark: (Reservation) -> Unit = {}
        var onAfterReservationEnd: (Reservation) -> Unit = {}

        /**
         * Invoked only when a start request reports a success status.
         */
        var onShowUnlockAnimation: () -> Unit = {}
        var onAfterUnlockAnimation: () -> Unit = {}

        var onReservationUnavailable: () -> Unit = {}

    }
}
