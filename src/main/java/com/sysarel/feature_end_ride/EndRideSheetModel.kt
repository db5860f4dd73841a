package com.sysarel.feature_end_ride

import androidx.compose.runtime.MutableState
import com.sysarel.uikit.component.bottomsheet.WunderBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The end ride sheet's position. */
class EndRideSheetModel(val state: WunderBottomSheetState = WunderBottomSheetState())

/** Ending starts loading and locks the sheet, then hands both flags to onEndRide. */
fun endRideClick(
    isLoading: MutableState<Boolean>,
    isCancellable: MutableState<Boolean>,
    onEndRide: (MutableState<Boolean>, MutableState<Boolean>) -> Unit
): () -> Unit = {
    isLoading.value = true
    isCancellable.value = false
    onEndRide(isLoading, isCancellable)
}

/** Cancelling resets the flags and hides the sheet; the ride goes on. */
fun endRideCancel(
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    isCancellable: MutableState<Boolean>,
    endRideSheetData: EndRideSheetModel
): () -> Unit = {
    isLoading.value = false
    isCancellable.value = true
    scope.launch { endRideSheetData.state.hide() }
}
