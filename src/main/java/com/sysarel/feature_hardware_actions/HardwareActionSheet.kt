/*
 * Compose sheet that lists hardware action buttons from HardwareActionsViewModel. The view model
 * returns a row for every action, with shown, loading and last-row flags. The sheet keeps only the
 * shown rows, and each button's click goes back to the view model. Failed actions reach
 * onBannerError together with the localized error title.
 */
package com.sysarel.feature_hardware_actions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sysarel.feature_hardware_actions.model.HardwareActionSheetModel
import com.sysarel.uikit.component.WunderButton
import com.sysarel.uikit.component.bottomsheet.WunderActionSheet
import com.sysarel.uikit.component.bottomsheet.WunderBottomSheetState
import com.sysarel.uikit.model.button.ButtonTypeSecondary

/**
 * One button for each hardware action the remote config enables; a refused action shows an error
 * banner.
 */
@Composable
fun HardwareActionSheet(
    vehicleInteractionsState: WunderBottomSheetState,
    model: HardwareActionSheetModel,
    onBannerError: (String?, Any?) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: HardwareActionsViewModel = viewModel()
) {
    // Read here in composable scope because stringResource is composable and so cannot be called
    // inside the error callback.
    val errorTitle = stringResource(R.string.alert_error_title)
    WunderActionSheet(
        state = vehicleInteractionsState,
        title = stringResource(R.string.hardware_actions_title),
        modifier = modifier
    ) {
        Column {
            // items runs on each recomposition and reads the view model's snapshot state map, so a
            // row's spinner follows its request. The last shown row gets no bottom padding; the
            // others get 8 dp.
            viewModel.items(model) { onBannerError(errorTitle, it) }.filter { it.isShown }.forEach { item ->
                WunderButton(
                    onClick = item.onClick,
                    modifier = Modifier.fillMaxWidth().padding(bottom = if (item.isLastItem) 0.dp else 8.dp),
                    text = stringResource(item.label),
                    type = ButtonTypeSecondary(viewModel.uiKit),
                    isLoading = item.isLoading
                )
            }
        }
    }
}
