/*
 * Shows the end-ride bottom sheet with a confirm button and a cancel button, both driven by two
 * shared state holders: a loading flag and a cancellable flag. The confirm handler is built from
 * both holders and onEndRide, whose signature receives those same holders. While the cancellable
 * flag is false, the sheet cannot be dismissed or swiped and the cancel button is disabled.
 */
package com.sysarel.feature_end_ride

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sysarel.uikit.component.WunderButton
import com.sysarel.uikit.component.bottomsheet.WunderActionSheet
import com.sysarel.uikit.model.button.ButtonTypePrimary
import com.sysarel.uikit.model.button.ButtonTypeSecondary

@Composable
fun EndRideSheet(
    endRideSheetData: EndRideSheetModel,
    modifier: Modifier = Modifier,
    onEndRide: (MutableState<Boolean>, MutableState<Boolean>) -> Unit
) {
    // Obtained from the nearest ViewModelStoreOwner, the view model only supplies uiKit for
    // styling both buttons.
    val viewModel: EndRideViewModel = viewModel()

    // Kept with remember so both flags survive recomposition; fresh holders would reset loading
    // and cancellability on every redraw.
    val isLoading = remember { mutableStateOf(false) }
    val isCancellable = remember { mutableStateOf(true) }
    // This scope is tied to the composition and handed to the cancel handler, so its coroutines
    // are cancelled when the sheet leaves composition.
    val coroutineScope = rememberCoroutineScope()

    WunderActionSheet(
        state = endRideSheetData.state,
        title = stringResource(id = R.string.actioncard_end_ride_title),
        description = stringResource(id = R.string.actioncard_end_ride_description),
        // The sheet can only be dismissed or swiped away while the ride end is still cancellable
        isDismissable = isCancellable.value,
        swipeable = isCancellable.value,
        primaryAction = {
            val onEndRideClick = remember(key1 = onEndRide) {
                // Keyed on onEndRide, so the handler is rebuilt only when the caller passes a
                // different callback, not on each recomposition.
                endRideClick(isLoading, isCancellable, onEndRide)
            }

            WunderButton(
                onClick = onEndRideClick,
                text = stringResource(id = R.string.actioncard_end_ride_button_continue),
                type = ButtonTypePrimary(uiKit = viewModel.uiKit),
                isLoading = isLoading.value,
            )
        },
        secondaryAction = {
            WunderButton(
                onClick = endRideCancel(
                    scope = coroutineScope,
                    isLoading = isLoading,
                    isCancellable = isCancellable,
                    endRideSheetData = endRideSheetData
                ),
                text = stringResource(id = R.string.actioncard_end_ride_button_cancel),
                type = ButtonTypeSecondary(uiKit = viewModel.uiKit),
                isEnabled = isCancellable.value
            )
        },
        modifier = modifier.fillMaxWidth()
    )
}
