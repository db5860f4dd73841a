/*
 * Shows a terms-of-service bottom sheet with HTML text, a checkbox and a done button, and reports
 * the outcome through callbacks. The checkbox and button-enabled flags live in remembered Compose
 * state and are passed to the click handlers. A LaunchedEffect keyed on the view model's status
 * value runs again for each new status, sending success to the acceptance handler and errors to
 * the banner callback. Both flags are also published as custom semantics properties.
 */
package com.sysarel.feature_terms_of_service

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.state.ToggleableState
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.uikit.component.WunderButton
import com.sysarel.uikit.component.bottomsheet.WunderActionSheet
import com.sysarel.uikit.component.listitem.WunderListItemControl

@Composable
fun TermsOfServiceSheet(
state: TermsOfServiceSheetState,
locationTitle: String?,
onTermsOfServiceAccepted: () -> Unit,
onBannerError: (String?, Any?) -> Unit,
modifier: Modifier = Modifier
) {

val viewModel = viewModel<TermsOfServiceViewModel>()
// Both flags start off, so the button is disabled when the sheet first appears.
val checked = remember { mutableStateOf(ToggleableState.Off) }
val buttonEnabled = remember { mutableStateOf(false) }
// Resolved here because stringResource is composable and cannot be called inside the
// LaunchedEffect coroutine.
val alertErrorTitle = stringResource(id = R.string.alert_error_title)
val scope = rememberCoroutineScope()
// Captured during composition so the link click lambda has a Context for starting the activity.
val context = LocalContext.current
/* handle ViewModel state */
LaunchedEffect(key1 = viewModel.termsOfServiceState.value) {
(viewModel.termsOfServiceState.value).handleStatus(success = {
termsOfServiceAcceptedHandler(onTermsOfServiceAccepted, scope, state)
}, error = { error ->
termsOfServiceErrorHandler(onBannerError, alertErrorTitle).invoke(error)
})

}
/* end handle state */
WunderActionSheet(state = state.wunderBottomSheetState,
title = locationTitle
?: stringResource(id = R.string.card_terms_of_service_default_title),
modifier =
modifier.semantics(properties = remember<SemanticsPropertyReceiver.() -> Unit> {
{
// The lambda reads the state values each time it runs, so semantics queries see the current
// checkbox and button state.
termsOfServiceCheckboxChecked = checked.value == ToggleableState.On
termsOfServiceButtonEnabled = buttonEnabled.value
}
}),
htmlContent = stringResource(id = R.string.actioncard_terms_of_service_description),
onHtmlLinkClicked = {
val url = TermsOfServiceViewModel.model?.template?.frontendUrl
val intent = Intent(Intent.ACTION_VIEW)
intent.data = url?.let { Uri.parse(it) }
if (url != null) {
// Runs only when the template supplies a URL; otherwise the link click does nothing.
ContextCompat.startActivity(context, intent, null)
}
},
primaryAction = {
WunderButton(

text = stringResource(id = R.string.actioncard_terms_of_service_button_done),
onClick = { termsOfServiceButtonClick(viewModel, checked).invoke() },
isEnabled = buttonEnabled.value
)
},
controlContent = {
WunderListItemControl(text = stringResource(id = R.string.actioncard_terms_of_service_checkbox_information),
state = checked.value,
onClick = remember {
{
// Gets both mutable states, so one checkbox click can update the checked state and the button's
// enabled state.
termsOfServiceCheckboxClick(
termsOfServiceCheckStateMutableState = checked,
termsOfServiceButtonEnabledMutableState = buttonEnabled
).invoke()
}
})

})
}

/**
 * Semantics key that backs the checkbox property below.
 */
val TermsOfServiceCheckboxCheckedKey =
SemanticsPropertyKey<Boolean>("TermsOfServiceCheckboxChecked")
/**
 * The delegate stores and reads the value under its key in the semantics configuration.
 */
var SemanticsPropertyReceiver.termsOfServiceCheckboxChecked by TermsOfServiceCheckboxCheckedKey
val TermsOfServiceButtonEnabledKey =
SemanticsPropertyKey<Boolean>("TermsOfServiceButtonEnabled")
var SemanticsPropertyReceiver.termsOfServiceButtonEnabled by TermsOfServiceButtonEnabledKey
