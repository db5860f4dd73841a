/*
 * Shows a confirm/dismiss alert through WunderAlert, whose visibility is driven by the
 * caller-owned isVisible state. Confirming runs onEndRide and then closes the dialog, while
 * dismissing only closes it. The UiKit passed to the alert comes from a HelmetCheckViewModel
 * obtained with viewModel().
 */
package com.sysarel.feature_helmet_check

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sysarel.common.alert.WunderAlert
import com.sysarel.uikit.UiKit

@Composable
fun HelmetCheckDialog(
    isVisible: MutableState<Boolean>,
    onEndRide: () -> Unit
) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so
    // recompositions reuse the same view model.
    val viewModel = viewModel<HelmetCheckViewModel>()
    val uiKit = viewModel.uiKit
    // Both button callbacks are wrapped in remember and keyed on what they capture, so the lambdas
    // are rebuilt only when isVisible or onEndRide changes.
    WunderAlert(
        openDialog = isVisible,
        uiKit = uiKit,
        title = stringResource(id = R.string.actioncard_helmetcheck_alert_title),
        message = stringResource(id = R.string.actioncard_helmetcheck_alert_description),
        confirmButtonText = stringResource(id = R.string.actioncard_helmetcheck_alert_accept),
        confirmButtonOnClick = remember(isVisible, onEndRide) {
            {
                onEndRide.invoke()
                isVisible.value = false
            }
        },
        dismissButtonText = stringResource(id = R.string.actioncard_helmetcheck_alert_cancel),
        dismissButtonOnClick = remember(isVisible) { { isVisible.value = false } }
    )
}
