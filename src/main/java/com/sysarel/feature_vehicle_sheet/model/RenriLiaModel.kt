/*
 * Holds the vehicle sheet's shared, observable state and the hooks it calls back into the host
 * app. The host builds one RenriLiaModel and writes into its MutableState fields, so every
 * composable that reads them redraws on change. RenriLiaCallbacks is a single process-wide object
 * whose lambdas do nothing until set. getSheetReservationState folds the backend's reservation
 * states into the four the sheet draws.
 */
package com.sysarel.feature_vehicle_sheet.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.sysarel.fleetapi.model.LatLng
import com.sysarel.fleetapi.model.PaymentProfile
import com.sysarel.fleetapi.model.Reservation
import com.sysarel.fleetapi.model.Vehicle

/**
 * What the vehicle sheet shows: the vehicle, the user and their verification states (the backend's
 * names, such as "registration_incomplete"), the reservation, the payment profile and the user's
 * position. The app and the sheet share one instance and write into its states.
 */
data class RenriLiaModel(
    val vehicle: MutableState<Vehicle?>,
    val userId: MutableState<Long?>,
    val userVerificationStates: MutableState<List<String>>,
    val reservation: MutableState<Reservation?>,
    val paymentProfile: MutableState<PaymentProfile?>,
    val bookableUntil: MutableState<Long?>,
    val hardwareIssue: MutableState<String?>,
    val remainingClusterUsage: MutableState<Int?>,
    val reservationUpdateInterval: Long = DEFAULT_RESERVATION_UPDATE_INTERVAL_MILLIS,
    val userPosition: MutableState<LatLng?> = mutableStateOf(null),
)

/**
 * Default period between reservation refreshes, in milliseconds: 30_000 is 30 seconds.
 */
private const val DEFAULT_RESERVATION_UPDATE_INTERVAL_MILLIS = 30_000L

/**
 * What the host app does when the sheet asks for it; the sheet sets them on each composition.
 */
object RenriLiaCallbacks {
    var onClickMorePricingInfo: () -> Unit = {}
    var onClickDamageReport: () -> Unit = {}
    var onClickVehicleInteractions: () -> Unit = {}
    var onClickPayment: () -> Unit = {}
    var onClickNotLoggedIn: () -> Unit = {}
    var onClickRegistrationIncomplete: () -> Unit = {}
    var onNoInternetConnection: () -> Unit = {}
    /**
     * Gets a title and a payload; the sheet's handlers pass either a message string or a
     * FleetError as the payload.
     */
    var onBannerError: (String?, Any?) -> Unit = { _, _ -> }
}

/**
 * The states the sheet shows for its vehicle: free, reserved, in a ride, parked during a ride.
 */
enum class ReservationState {
    FREE,
    RESERVED,
    TRIP,
    PARKING
}

/**
 * No reservation, or one that has ended, leaves the vehicle free.
 */
fun Reservation?.getSheetReservationState(): ReservationState = when (this?.reservationState) {
    // Matched by the backend enum's fully qualified name, because the sheet's own enum has the
    // same simple name ReservationState; any state other than these three maps to FREE.
    com.sysarel.fleetapi.model.ReservationState.RESERVED -> ReservationState.RESERVED
    com.sysarel.fleetapi.model.ReservationState.OPENED -> ReservationState.TRIP
    com.sysarel.fleetapi.model.ReservationState.PARKED -> ReservationState.PARKING
    else -> ReservationState.FREE
}
