/*
 * Links a bottom sheet state to the helmet dialog. The sheet's target value drives a local
 * visibility flag, and a false flag hides the sheet again.
 */
package com.sysarel.feature_helmet_check

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sysarel.fleetapi.model.Reservation
import com.sysarel.uikit.component.bottomsheet.BottomSheetState
import com.sysarel.uikit.component.bottomsheet.WunderBottomSheetState

/**
 * The helmet check as the vehicle view opens it: while [state] is shown, the helmet alert asks the
 * user to confirm; confirming reports the check for the reservation, then ends the ride.
 */
@Composable
fun HelmetCheckSheet(
    state: WunderBottomSheetState,
    reservation: State<Reservation?>,
    onEndRideClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val viewModel = viewModel<HelmetCheckViewModel>()
    val isVisible = remember { mutableStateOf(false) }
    // Any target other than HIDDEN opens the dialog, so it appears as soon as the sheet starts to
    // show.
    LaunchedEffect(state.targetValue) { isVisible.value = state.targetValue != BottomSheetState.HIDDEN }
    // Runs whenever the flag changes; when it turns false, the sheet is hidden too so that the
    // sheet and the dialog stay in step.
    LaunchedEffect(isVisible.value) { if (!isVisible.value) state.hide() }
    HelmetCheckDialog(isVisible) {
        // With no reservation or no id nothing is sent, but the ride is still ended.
        reservation.value?.reservationId?.let { viewModel.sendHelmetData(it) }
        onEndRideClick()
    }
}
