/*
 * Controls the payment-profile bottom sheet and turns loaded data into profiles. show() gives the
 * shared view model the address to mark and starts a fetch before it expands the sheet. The loaded
 * and error helpers then update the profile list and the loading flags that the sheet reads.
 * selectPaymentProfile closes the sheet before it passes on the choice.
 */
package com.sysarel.feature_select_payment_sheet.sheet

import androidx.compose.runtime.MutableState
import com.sysarel.feature_select_payment_sheet.isViewModelReady
import com.sysarel.feature_select_payment_sheet.viewModel
import com.sysarel.fleetapi.model.Address
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentProfile
import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.uikit.component.bottomsheet.WunderBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Opens and closes the payment-profile picker. Opening loads the profiles afresh and marks the one
 * whose address is given.
 */
class SelectPaymentProfileSheetState {
    val wunderBottomSheetState = WunderBottomSheetState()

    suspend fun show(addressId: Long?) {
        // If the view model is not set yet, the sheet still opens, but nothing is fetched and no
        // address is marked.
        if (isViewModelReady()) {
            viewModel.startAddressId = addressId
            viewModel.fetchPaymentProfiles()
        }
        wunderBottomSheetState.expand()
    }

    suspend fun hide() = wunderBottomSheetState.hide()
}

/**
 * A profile is an address with the payment method it names; addresses without one are left out.
 */
internal fun MutableState<List<PaymentProfile>>.onPaymentProfilesLoaded(
    data: Pair<BaseResponse<List<PaymentMethods>>, BaseResponse<List<Address>>>?,
    isLoading: MutableState<Boolean>,
) {
    val methods = data?.first?.data.orEmpty()
    // Example: of two addresses, one whose paymentMethodId matches a method and one with no match,
    // only the first becomes a profile. A null pair gives an empty list.
    value = data?.second?.data.orEmpty().mapNotNull { address ->
        methods.firstOrNull { it.id != null && it.id == address.paymentMethodId }
            ?.let { PaymentProfile(address = address, paymentMethod = it) }
    }
    isLoading.value = false
}

internal fun MutableState<Boolean>.onPaymentProfilesError(
    onBannerError: (String, Any?) -> Unit,
    alertErrorTitle: String,
) {
    value = false
    onBannerError(alertErrorTitle, null)
}

/**
 * The picker closes, then the chosen profile is handed on.
 */
internal fun CoroutineScope.selectPaymentProfile(
    onSuccess: (PaymentProfile) -> Unit,
    paymentProfile: PaymentProfile,
    state: SelectPaymentProfileSheetState,
) {
    launch {
        state.hide()
        onSuccess(paymentProfile)
    }
}
