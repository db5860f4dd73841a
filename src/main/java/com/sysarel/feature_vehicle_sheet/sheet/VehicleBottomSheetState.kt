/*
 * Moves the vehicle sheet, swaps the model it shows, and supplies the callbacks that fold backend
 * answers into that model. peak stores the model in the shared sheetModel before it moves the
 * sheet. The handlers read and write that same sheetModel and the shared isUnlocking flag, so they
 * act on whatever vehicle the sheet last peeked with.
 */
package com.sysarel.feature_vehicle_sheet.sheet

import com.sysarel.feature_vehicle_sheet.isUnlocking
import com.sysarel.feature_vehicle_sheet.model.RenriLiaModel
import com.sysarel.feature_vehicle_sheet.model.ReservationState
import com.sysarel.feature_vehicle_sheet.model.getSheetReservationState
import com.sysarel.feature_vehicle_sheet.sheetModel
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.model.PaymentProfile
import com.sysarel.fleetapi.model.Reservation
import com.sysarel.fleetapi.model.Vehicle
import com.sysarel.uikit.component.bottomsheet.BottomSheetState
import com.sysarel.uikit.component.bottomsheet.WunderBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Where the vehicle sheet stands, and the model it shows from the moment it peeks.
 */
class VehicleBottomSheetState(
    initialValue: BottomSheetState = BottomSheetState.HIDDEN,
    private val scope: CoroutineScope,
) {
    /**
     * The underlying UI-kit sheet; the toolbar reads its currentValue to decide when to show.
     */
    val wunderBottomSheetState = WunderBottomSheetState(initialValue)

    suspend fun peak(model: RenriLiaModel) {
        // Set first, so the sheet already shows the new model while it moves into the peeked
        // position.
        sheetModel = model
        wunderBottomSheetState.peak()
    }

    suspend fun hide() = wunderBottomSheetState.hide()

    fun peakAsync(model: RenriLiaModel) = scope.launch { peak(model) }

    fun hideAsync() = scope.launch { hide() }

    /**
     * The profile the sheet starts with (the default one): only a sheet that has none takes it.
     */
    fun updatePaymentProfile(paymentProfile: PaymentProfile) {
        if (sheetModel.paymentProfile.value == null) {
            sheetModel.paymentProfile.value = paymentProfile
        }
    }
}

/**
 * A reservation the backend answered with becomes the sheet's; an ended one leaves the vehicle free.
 */
@Suppress("UNUSED_PARAMETER")
internal fun reservationSuccessHandler(scope: CoroutineScope): (Reservation?) -> Unit = { reservation ->
    isUnlocking = false
    reservation?.let {
        // A null answer leaves the shown reservation as it is rather than clearing it.
        sheetModel.reservation.value =
            it.takeUnless { it.reservationState == com.sysarel.fleetapi.model.ReservationState.ENDED }
    }
}

/**
 * Clears isUnlocking, as the success handler does, then hands the title and the error to
 * onBannerError.
 */
internal fun reservationErrorHandler(
    onBannerError: (String?, Any?) -> Unit,
    alertErrorTitle: String,
): (FleetError?) -> Unit = { error ->
    isUnlocking = false
    onBannerError(alertErrorTitle, error)
}

/**
 * A vehicle taken by someone else while the sheet shows it free is reported and the sheet hides;
 * otherwise the fresh vehicle replaces the shown one.
 */
internal fun vehicleSuccessHandler(
    coroutineScope: CoroutineScope,
    onBannerError: (String?, Any?) -> Unit,
    alertErrorTitle: String,
    errorMessageCarNotAvailable: String,
    state: VehicleBottomSheetState,
): (Vehicle?) -> Unit = { vehicle ->
    val taken = vehicle?.reservationState?.let { it != com.sysarel.fleetapi.model.ReservationState.RESERVATION_STATE_FREE.state }
    if (taken == true && sheetModel.reservation.value.getSheetReservationState() == ReservationState.FREE) {
        // A null vehicle or a null state makes taken null, which skips this branch. When the sheet
        // holds its own reservation, a taken vehicle is expected and falls through to the update
        // below.
        onBannerError(alertErrorTitle, errorMessageCarNotAvailable)
        coroutineScope.launch { state.hide() }
    } else if (vehicle != null && vehicle.vehicleId == sheetModel.vehicle.value?.vehicleId) {
        // Answers for any other vehicle, such as a late one for a vehicle shown earlier, are
        // dropped.
        sheetModel.vehicle.value = vehicle
    }
}

internal fun vehicleErrorHandler(
    onBannerError: (String?, Any?) -> Unit,
    alertErrorTitle: String,
): (FleetError?) -> Unit = { error -> onBannerError(alertErrorTitle, error) }
