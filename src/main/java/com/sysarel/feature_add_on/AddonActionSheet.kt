/*
 * Fills the kit's action sheet from a FleetAddon and routes its two buttons to the callbacks,
 * hiding the sheet before each one. The view model supplies only the UiKit that styles the
 * buttons.
 */
package com.sysarel.feature_add_on

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sysarel.fleetapi.model.FleetAddon
import com.sysarel.uikit.component.WunderButton
import com.sysarel.uikit.component.bottomsheet.WunderActionSheet
import com.sysarel.uikit.component.bottomsheet.WunderBottomSheetState
import com.sysarel.uikit.model.button.ButtonTypePrimary
import com.sysarel.uikit.model.button.ButtonTypeSecondary
import kotlinx.coroutines.launch

/**
 * Offers the vehicle's add-on before the ride starts. Booking hands the add-on to onBooked, which
 * starts the ride with it; declining goes to onDismissed. Either closes the sheet first.
 */
@Composable
fun AddonActionSheet(
    state: WunderBottomSheetState,
    addon: FleetAddon,
    onBooked: (FleetAddon) -> Unit,
    onDismissed: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: AddonActionSheetViewModel = viewModel()
) {
    // The scope is tied to this composition. Each button launches a coroutine that calls
    // state.hide() and runs the callback only after hide returns, so the sheet closes before
    // onBooked or onDismissed acts.
    val scope = rememberCoroutineScope()
    // The title falls back to the default string when the add-on has no name, and a missing price
    // puts an empty string into the book label's placeholder.
    WunderActionSheet(
        state = state,
        title = addon.name ?: stringResource(R.string.actioncard_addon_default_title),
        modifier = modifier,
        description = addon.description,
        primaryAction = {
            WunderButton(
                onClick = { scope.launch { state.hide(); onBooked(addon) } },
                text = stringResource(R.string.actioncard_addon_button_book, addon.price.orEmpty()),
                type = ButtonTypePrimary(viewModel.uiKit)
            )
        },
        secondaryAction = {
            WunderButton(
                onClick = { scope.launch { state.hide(); onDismissed() } },
                text = stringResource(R.string.actioncard_addon_button_skip),
                type = ButtonTypeSecondary(viewModel.uiKit)
            )
        }
    )
}
