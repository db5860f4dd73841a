/*
 * Requests all payment gateways, each with its own payment types, and flattens them into one list
 * of gateway and type entries. The list is exposed as a Resource for PaymentMethodListView.
 */
package com.sysarel.businesscomponents.payment.methods

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sysarel.businesscomponents.extension.asLiveData
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.Resource
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The payment types the backend's gateways offer, one entry per gateway and type.
 */
class PaymentMethodListViewViewModel @Inject constructor(private val api: FleetAPI) : ViewModel() {

    private val paymentGatewaysMutableLiveData = MutableLiveData<Resource<List<PaymentGatewayDTO>>>()
    val paymentGatewaysLiveData: LiveData<Resource<List<PaymentGatewayDTO>>> = paymentGatewaysMutableLiveData.asLiveData()

    private val compositeDisposable = CompositeDisposable()

    fun load() {
        // No provider filter, unlike PaymentViewModel, so every gateway the backend returns is
        // included.
        api.payment.fetchPaymentGateways()
            .observeOnMain()
            .toResource { resource ->
                val gateways = resource.data?.data
                paymentGatewaysMutableLiveData.postValue(
                    if (gateways != null) Resource.success(gateways.flatMap { gateway ->
                        gateway.paymentTypes.orEmpty().map { PaymentGatewayDTO(gateway, it) }
                    }) else Resource.error(resource.error, null)
                )
            }
            .disposeWith(compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes a request still running, so it cannot post after the view model is cleared.
        compositeDisposable.clear()
    }
}
