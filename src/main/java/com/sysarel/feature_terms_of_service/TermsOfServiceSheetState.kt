/*
 * Controls the terms sheet and builds its click handlers. show() stores the terms in
 * TermsOfServiceViewModel.model, a shared slot that the accept handler later reads, so show() must
 * run before the button is tapped. The checkbox handler toggles the tick and enables the button to
 * match. The button handler sends the acceptance through the view model. Acceptance closes the
 * sheet before the flow continues, and errors go to the banner.
 */
package com.sysarel.feature_terms_of_service

import androidx.compose.runtime.MutableState
import androidx.compose.ui.state.ToggleableState
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.uikit.component.bottomsheet.WunderBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Where the terms sheet rests. show() hands the sheet the terms it asks the user to accept.
 */
class TermsOfServiceSheetState(val wunderBottomSheetState: WunderBottomSheetState = WunderBottomSheetState()) {

    suspend fun show(terms: TermsOfServiceDTO) {
        // The terms are stored before the sheet expands, so they are in place when it opens.
        TermsOfServiceViewModel.model = terms
        wunderBottomSheetState.expand()
    }

    suspend fun hide() = wunderBottomSheetState.hide()
}

/** Accepted terms close the sheet before the flow goes on. */
fun termsOfServiceAcceptedHandler(
    onTermsOfServiceAccepted: () -> Unit,
    scope: CoroutineScope,
    state: TermsOfServiceSheetState
) {
    scope.launch {
        state.hide()
        onTermsOfServiceAccepted()
    }
}

fun termsOfServiceErrorHandler(
    onBannerError: (String?, Any?) -> Unit,
    alertErrorTitle: String
): (FleetError?) -> Unit = { error -> onBannerError(alertErrorTitle, error) }

/** Sends the shown terms' version for their location, once the box is ticked. */
fun termsOfServiceButtonClick(
    viewModel: TermsOfServiceViewModel,
    checked: MutableState<ToggleableState>
): () -> Unit = {
    val terms = TermsOfServiceViewModel.model
    val versionId = terms?.versionId
    val locationId = terms?.locationId
    if (checked.value == ToggleableState.On && versionId != null && locationId != null) {
        // Nothing happens when the box is unticked or when either id is missing.
        viewModel.acceptTermsOfService(versionId, locationId)
    }
}

fun termsOfServiceCheckboxClick(
    termsOfServiceCheckStateMutableState: MutableState<ToggleableState>,
    termsOfServiceButtonEnabledMutableState: MutableState<Boolean>
): () -> Unit = {
    val checked = termsOfServiceCheckStateMutableState.value != ToggleableState.On
    termsOfServiceCheckStateMutableState.value = if (checked) ToggleableState.On else ToggleableState.Off
    termsOfServiceButtonEnabledMutableState.value = checked
}
