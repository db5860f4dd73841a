/*
 * Shows a bottom sheet that lists the user's payment profiles and lets them pick one. The profiles
 * come from the view model's paymentProfilesState. Each new value goes through handleStatus: the
 * success branch fills the local list and the error branch passes a banner error to the caller. A
 * shimmer shows until one of those branches clears isLoading. Each row marks the default address
 * and the currently chosen one, and a tap hands the profile to selectPaymentProfile together with
 * the sheet state.
 */
package com.sysarel.feature_select_payment_sheet.sheet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.sysarel.businesscomponents.payment.getIcon
import com.sysarel.feature_select_payment_sheet.viewModel
import com.sysarel.feature_select_payment_sheet.viewmodel.PaymentSelectionViewModel
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.model.PaymentProfile
import com.sysarel.select_payment_sheet.R
import com.sysarel.uikit.component.bottomsheet.WunderActionSheet
import com.sysarel.uikit.component.listitem.WunderListItemParagraph

@Composable
fun SelectPaymentProfileSheet(
    state: SelectPaymentProfileSheetState,
    onPaymentProfileSelected: (PaymentProfile) -> Unit,
    onBannerError: (message: String, source: Any?) -> Unit,
    modifier: Modifier = Modifier
) {
    // The view model is kept in the package-level property shared by the sheet's helpers.
    viewModel = androidx.lifecycle.viewmodel.compose.viewModel<PaymentSelectionViewModel>()
    // This scope is cancelled when the sheet leaves composition, and row clicks pass it to
    // selectPaymentProfile.
    val coroutineScope = rememberCoroutineScope()
    // The list starts empty and loading starts true, so the sheet shows only shimmer until the
    // first status is handled.
    val paymentProfiles = remember { mutableStateOf<List<PaymentProfile>>(emptyList()) }
    val isLoading = remember { mutableStateOf(true) }
    // The string is resolved here because stringResource is composable and can't be called inside
    // the LaunchedEffect block.
    val alertErrorTitle = stringResource(id = R.string.alert_error_title)

    // Keyed on the state value, so the effect reruns whenever the view model publishes a new one,
    // and a null value is skipped by the safe call.
    LaunchedEffect(viewModel.paymentProfilesState.value) {
        viewModel.paymentProfilesState.value?.handleStatus(
            onSuccess = {
                paymentProfiles.onPaymentProfilesLoaded(it, isLoading)
            },
            onError = {
                isLoading.onPaymentProfilesError(
                    onBannerError = onBannerError,
                    alertErrorTitle = alertErrorTitle
                )
            }
        )
    }

    WunderActionSheet(
        state = state.wunderBottomSheetState,
        title = stringResource(id = R.string.actioncard_payment_profiles_title),
        modifier = modifier.fillMaxWidth(),
        showListItemShimmer = isLoading.value,
        showShimmer = isLoading.value
    ) {
        paymentProfiles.value.forEachIndexed { index, paymentProfile ->

            WunderListItemParagraph(
                iconStartRes = getIcon(paymentProfile.method.paymentType),
                shouldTintTheStartIcon = false,
                label = paymentProfile.method.name,
                subline = paymentProfile.address.name ?: paymentProfile.address.title,
                tagText = if (paymentProfile.address.isDefault == 1) {
                    stringResource(R.string.actioncard_payment_profiles_tag_title)
                } else {
                    null
                },
                onClick = {
                    coroutineScope.selectPaymentProfile(
                        onSuccess = onPaymentProfileSelected,
                        paymentProfile = paymentProfile,
                        state = state
                    )
                },
                iconEndRes = when (viewModel.startAddressId == paymentProfile.address.addressId) {
                    true -> R.drawable.icon_detail_check
                    false -> null
                },
                showDivider = paymentProfiles.value.size != index + 1,
                isLoading = isLoading.value
            )
        }
    }
}
