/*
 * Composes the reservation-length sheet: a wheel of minute labels built from the view model's
 * durations, and a reserve button. The button calls reserve with the length at the selected index.
 * The selected index and the loading flag live in remembered state. The result callback clears the
 * loading flag, then either hides the sheet and reports the reservation or reports the error. The
 * banner strings are resolved during composition, because stringResource is composable and can't
 * be called from the callback.
 */
package com.sysarel.feature_reservation_time_picker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sysarel.customcomponents.picker.WheelPicker
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.model.Reservation
import com.sysarel.uikit.component.WunderButton
import com.sysarel.uikit.component.bottomsheet.WunderActionSheet
import com.sysarel.uikit.component.bottomsheet.WunderBottomSheetState
import kotlinx.coroutines.launch

/**
 * Lets the user reserve the vehicle for one of the configured lengths. A made reservation closes
 * the sheet and goes to onReserved with a banner title and text; a refused one to onBannerError.
 */
@Composable
fun ReservationTimePickerSheet(
    reservationTimePickerSheetState: WunderBottomSheetState,
    userId: Long,
    vehicleCarId: Int?,
    onReserved: (String, String, Reservation) -> Unit,
    onBannerError: (String?, Any?) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ReservationTimePickerViewModel = viewModel()
) {
    // Scope tied to this composition, used to hide the sheet from the result callback, which can't
    // suspend.
    val scope = rememberCoroutineScope()
    val durations = viewModel.durations
    // Labels and durations share indices, which lets the picker's chosen label map back to a
    // duration.
    val labels = durations.map { stringResource(R.string.reservation_time_picker_minutes, it) }
    // Index into durations, starting at the first entry. It is not reset when durations change,
    // because remember has no key.
    val selected = remember { mutableStateOf(0) }
    val isLoading = remember { mutableStateOf(false) }
    val reservedTitle = stringResource(R.string.reservation_time_picker_reserved_title)
    // The message uses the duration at the current index, or 0 when the list is empty or the index
    // is out of range.
    val reservedMessage = stringResource(R.string.reservation_time_picker_reserved_message, durations.getOrElse(selected.value) { 0 })
    val errorTitle = stringResource(R.string.alert_error_title)

    WunderActionSheet(
        state = reservationTimePickerSheetState,
        title = stringResource(R.string.reservation_time_picker_title),
        modifier = modifier,
        description = stringResource(R.string.reservation_time_picker_description),
        primaryAction = {
            WunderButton(
                onClick = {
                    isLoading.value = true
                    viewModel.reserve(userId, vehicleCarId!!.toLong(), durations[selected.value]) { resource ->
                        resource.handleStatus(success = { reservation ->
                            isLoading.value = false
                            scope.launch { reservationTimePickerSheetState.hide() }
                            reservation?.let { onReserved(reservedTitle, reservedMessage, it) }
                        }, error = {
                            isLoading.value = false
                            onBannerError(errorTitle, it)
                        })
                    }
                },
                text = stringResource(R.string.reservation_time_picker_button_reserve),
                isEnabled = vehicleCarId != null && durations.isNotEmpty(),
                isLoading = isLoading.value
            )
        },
        content = {
            WheelPicker(
                uiKit = viewModel.uiKit,
                wordList = labels,
                onCurrentStringChange = { selected.value = labels.indexOf(it).coerceAtLeast(0) }
            )
        }
    )
}
