/*
 * Defines the contract every sheet button fulfils and the click logic shared by the ride buttons.
 * Park and continue go through rideStepOnClick, which checks for a user and a reservation and then
 * sets the loading and interaction flags. It stores the actual request as a ready callback on
 * ReservationViewModel before asking the host to prepare. The request runs only when the host
 * invokes that callback, and ButtonRow clears the flags once the reservation status stops loading.
 */
package com.sysarel.feature_vehicle_sheet.bottomcard.button

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sysarel.feature_vehicle_sheet.isInteractionEnabled
import com.sysarel.feature_vehicle_sheet.sheetModel
import com.sysarel.feature_vehicle_sheet.sheetViewModel
import com.sysarel.feature_vehicle_sheet.viewmodel.ReservationViewModel

/**
 * What one of the sheet's buttons says, whether it can be tapped and what a tap does.
 */
interface ReservationButtonData {
    val isEnabled: MutableState<Boolean>

    fun getButtonText(context: Context): String

    fun onClick(isLoading: MutableState<Boolean>, onError: () -> Unit): () -> Unit
}

/**
 * An inactive account can do nothing from the sheet.
 */
internal fun accountInactiveOnClick() = Unit

/**
 * Parking asks the host first (onBeforeReservationPark); once it is ready, the ride is paused.
 */
internal fun parkOnClick(onError: () -> Unit, isLoading: MutableState<Boolean>) =
    rideStepOnClick(onError, isLoading) { userId, reservationId ->
        ReservationViewModel.onReadyReservationPark = { sheetViewModel.park(userId, reservationId) }
        // The ready callback is stored before the host is asked, so a host that answers straight
        // away already finds it set.
        ReservationViewModel.onBeforeReservationPark(sheetModel)
    }

/**
 * Continuing asks the host first (onBeforeReservationUnpark); once it is ready, the ride resumes.
 */
internal fun continueRideOnClick(onError: () -> Unit, isLoading: MutableState<Boolean>) =
    rideStepOnClick(onError, isLoading) { userId, reservationId ->
        ReservationViewModel.onReadyReservationUnpark = { sheetViewModel.unpark(userId, reservationId) }
        ReservationViewModel.onBeforeReservationUnpark(sheetModel)
    }

/**
 * A step of the sheet's ride: it needs the user and the reservation, and holds the sheet while it runs.
 */
private fun rideStepOnClick(
    onError: () -> Unit,
    isLoading: MutableState<Boolean>,
    step: (userId: Long, reservationId: Long) -> Unit,
): () -> Unit = {
    val userId = sheetModel.userId.value
    val reservationId = sheetModel.reservation.value?.reservationId
    if (userId != null && reservationId != null) {
        isLoading.value = true
        isInteractionEnabled().value = false
        step(userId, reservationId)
    } else {
        // Without a user or a reservation, the flags stay untouched and only onError runs.
        onError()
    }
}
