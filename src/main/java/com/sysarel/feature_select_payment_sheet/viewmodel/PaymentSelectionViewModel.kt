/*
 * Loads payment methods and addresses together and exposes the combined result as Compose state.
 * fetchPaymentProfiles zips the two API calls, observes them on the main thread, wraps the outcome
 * in a Resource and writes it to _paymentProfilesState, which paymentProfilesState exposes
 * read-only. The subscription is held in compositeDisposable until onCleared clears it.
 */
package com.sysarel.feature_select_payment_sheet.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.Address
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.uikit.UiKit
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.zipWith
import javax.inject.Inject
import kotlinx.coroutines.launch

class PaymentSelectionViewModel @Inject constructor(
    private val api: FleetAPI,
    val uiKit: UiKit) : ViewModel() {

    var startAddressId: Long? = null

    private val compositeDisposable = CompositeDisposable()

    /**
     * Holds null until the first fetch delivers a result, so observers must handle a null value.
     */
    internal val _paymentProfilesState: MutableState<Resource<Pair<BaseResponse<List<PaymentMethods>>, BaseResponse<List<Address>>>>?> =
        mutableStateOf(null)
    val paymentProfilesState: State<Resource<Pair<BaseResponse<List<PaymentMethods>>, BaseResponse<List<Address>>>>?> = _paymentProfilesState

    fun fetchPaymentProfiles() {
        viewModelScope.launch {
            // Zipping pairs the first emission of each call, so nothing is delivered until both
            // respond, and an error in either fails the whole pair.
            api.payment.fetchPaymentMethods().zipWith(api.address.addresses)
                .observeOnMain()
                .toResource { resource ->
                    // Both payment methods and addresses must be present, otherwise report an error
                    if (resource.data?.first?.data == null || resource.data?.second?.data == null) {
                        // Keeps the reported error but drops any partial data, so observers never
                        // see one list without the other.
                        _paymentProfilesState.value = Resource.error(resource.error, null)
                    } else {
                        _paymentProfilesState.value = resource
                    }
                }
                .disposeWith(compositeDisposable)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes pending subscriptions so late responses stop writing state after the ViewModel
        // is gone.
        compositeDisposable.clear()
    }
}
