/*
 * Holds the two Google Pay results, each as its own LiveData. The first is the id of the Stripe
 * payment gateway, fetched from FleetAPI. The second is the outcome of storing a payment method.
 * Both requests switch to the main thread and are wrapped as Resources by toResource. Their
 * disposables are collected so that onCleared stops any still in flight.
 */
package com.sysarel.businesscomponents.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sysarel.businesscomponents.extension.asLiveData
import com.sysarel.businesscomponents.util.SingleLiveEvent
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.PaymentGateways
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.base.BaseResponse
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The Google Pay button's view model: the Stripe gateway a Google Pay card is stored with, and storing
 * it as a payment method.
 */
class PaymentViewModel @Inject constructor(private val api: FleetAPI) : ViewModel() {

    /**
     * gatewayId is null when the backend's success response has no gateway or no id.
     */
    data class PaymentResponse(val gatewayId: Long?)

    /**
     * A plain MutableLiveData keeps its last value, so a late observer still gets the gateway
     * response. The add result, by contrast, uses SingleLiveEvent.
     */
    private val paymentResponseMutableLiveData = MutableLiveData<Resource<PaymentResponse>>()
    private val addPaymentMethodMutableLiveData = SingleLiveEvent<Resource<BaseResponse<Any>>>()

    /**
     * The same object as the mutable field, upcast so callers cannot post to it.
     */
    val paymentResponseLiveData: LiveData<Resource<PaymentResponse>> = paymentResponseMutableLiveData.asLiveData()
    val addPaymentMethodLiveData: LiveData<Resource<BaseResponse<Any>>> = addPaymentMethodMutableLiveData.asLiveData()

    private val compositeDisposable = CompositeDisposable()

    fun fetchPaymentGateway() {
        /**
         * Restricts the gateway query to Stripe's provider name.
         */
        api.payment.fetchPaymentGateways(PaymentGateways.STRIPE.providerName)
            .observeOnMain()
            .toResource {
                // Only a success keeps data. Every other resource the callback receives is posted
                // as an error carrying its error and no data.
                paymentResponseMutableLiveData.postValue(
                    if (it is Resource.Success) Resource.success(PaymentResponse(it.data?.data?.id)) else Resource.error(it.error, null)
                )
            }
            .disposeWith(compositeDisposable)
    }

    fun addPaymentMethod(paymentMethods: PaymentMethods) {
        // Every resource from the request is posted unchanged.
        api.payment.addPaymentMethod(paymentMethods)
            .observeOnMain()
            .toResource { addPaymentMethodMutableLiveData.postValue(it) }
            .disposeWith(compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        // clear() disposes pending requests so their callbacks cannot post after the view model is
        // gone, and it leaves the container usable.
        compositeDisposable.clear()
    }
}
