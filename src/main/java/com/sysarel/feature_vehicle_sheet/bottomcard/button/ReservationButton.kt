/*
 * Shows the bottom-card reservation button, taking its text, enabled state and click action from
 * whichever ReservationButtonData it receives. A click reaches the data's onClick only when
 * sheetViewModel reports internet; otherwise the no-connection callback fires. For the end-ride
 * and cancel variants, the button also registers ReservationViewModel.onReadyReservationEnd. That
 * callback sets the caller-owned isLoading to true and interaction to false, then calls endRide.
 */
package com.sysarel.feature_vehicle_sheet.bottomcard.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.sysarel.feature_vehicle_sheet.isInteractionEnabled
import com.sysarel.feature_vehicle_sheet.sheetModel
import com.sysarel.feature_vehicle_sheet.sheetViewModel
import com.sysarel.feature_vehicle_sheet.model.RenriLiaCallbacks
import com.sysarel.feature_vehicle_sheet.viewmodel.ReservationViewModel
import com.sysarel.uikit.component.WunderButton
import com.sysarel.uikit.model.button.ButtonType

@Composable
internal fun ReservationButton(
    buttonType: ButtonType,
    reservationButtonData: ReservationButtonData,
    isLoading: MutableState<Boolean>,
    modifier: Modifier = Modifier
) {
    // This is resolved during composition because the click lambda runs outside it and cannot call
    // stringResource.
    val errorMessage = stringResource(id = com.sysarel.feature_vehicle_sheet.R.string.default_error_message)
    val isEnabled = remember { mutableStateOf(true) }
    // This is recomputed on every recomposition as an OR, so while isLoading is true the button
    // counts as enabled whatever the data's state is.
    isEnabled.value = isLoading.value || reservationButtonData.isEnabled.value

    // The effect is keyed on the button text, so it reruns when the data switches to a variant
    // with different text. The ids are captured when it runs, and nothing is registered if either
    // is null.
    LaunchedEffect(key1 = reservationButtonData.getButtonText(LocalContext.current)) {
        when (reservationButtonData) {
            is EndRideData, is CancelReservationData -> {
                val userId = sheetModel.userId.value
                val reservationId = sheetModel.reservation.value?.reservationId
                if (userId != null && reservationId != null) {
                    ReservationViewModel.onReadyReservationEnd = {
                        isLoading.value = true
                        isInteractionEnabled().value = false

                        sheetViewModel.endRide(userId, reservationId, sheetModel.userPosition.value)
                    }
                }
            }
            else -> {
                return@LaunchedEffect // early return
            }
        }
    }

    WunderButton(
        modifier = modifier,
        onClick = {
            when (sheetViewModel.hasInternet) {
                // onClick only builds the action, and invoke() runs it at once. The banner error
                // is its failure path.
                true -> reservationButtonData.onClick(isLoading) {
                    RenriLiaCallbacks.onBannerError(null, errorMessage)
                }.invoke()
                false -> RenriLiaCallbacks.onNoInternetConnection()
            }
        },
        text = reservationButtonData.getButtonText(LocalContext.current),
        type = buttonType,
        isEnabled = isEnabled.value,
        isLoading = isLoading.value
    )
}
