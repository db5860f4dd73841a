/*
 * Runs the card payment calls against FleetAPI's payment service and publishes their results as
 * LiveData. getPaymentCredentials fetches the Stripe setup and the Stripe gateway together and
 * posts a pair of client secret and gateway. createPaymentMethod submits a payment method and
 * posts what comes back. Every subscription is added to compositeDisposable, and onCleared clears
 * it.
 */
package com.sysarel.businesscomponents.payment.card

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.sysarel.businesscomponents.extension.asLiveData
import com.sysarel.businesscomponents.util.SingleLiveEvent
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.PaymentGateway
import com.sysarel.fleetapi.model.PaymentGateways
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentTypes
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.base.BaseResponse

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.zipWith

import javax.inject.Inject

open class CardViewModel @Inject constructor(
    private val api: FleetAPI
) : ViewModel() {

    /**
     * The second element of the pair is nullable, so observers must handle a missing gateway.
     */
    private val getPaymentCredentialsMutableLiveData = MutableLiveData<Resource<Pair<String, PaymentGateway?>>>()
    private val createPaymentMethodMutableLiveData = SingleLiveEvent<Resource<BaseResponse<Any>>>()

    /**
     * Exposed only as LiveData, so outside code can observe but cannot post.
     */
    val getPaymentCredentialsLiveData: LiveData<Resource<Pair<String, PaymentGateway?>>> =
        getPaymentCredentialsMutableLiveData.asLiveData()
    val createPaymentMethodLiveData: LiveData<Resource<BaseResponse<Any>>> =
        createPaymentMethodMutableLiveData.asLiveData()

    private val compositeDisposable = CompositeDisposable()

    /**
     * Each call starts a new request without cancelling earlier ones, and whatever Resource
     * toResource produces is posted unchanged.
     */
    fun createPaymentMethod(paymentMethod: PaymentMethods) {
        api
            .payment
            .addPaymentMethod(paymentMethod)
            .observeOnMain()
            .toResource { createPaymentMethodMutableLiveData.postValue(it) }
            .disposeWith(compositeDisposable)
    }

    /**
     * zipWith waits for both requests and pairs their results, so nothing is emitted until both
     * finish, and an error in either one fails the combined stream.
     */
    fun getPaymentCredentials(paymentType: PaymentTypes = PaymentTypes.CREDIT_CARD) {
        api
            .payment
            .fetchStripeSetup(paymentType)
            .zipWith(api.payment.fetchPaymentGateways(PaymentGateways.STRIPE.providerName))
            .toResource {
                // A present client secret is posted as success; an error, or a success without a
                // secret, is posted as an error.
                if (it.data?.first?.data?.clientSecret != null) {
                    // For example, a setup with client secret "s" and a gateway response with no
                    // data posts success(Pair("s", null)).
                    getPaymentCredentialsMutableLiveData.postValue(
                        Resource.success(
                            data = Pair(
                                first = it.data?.first?.data?.clientSecret!!,
                                second = it.data?.second?.data
                            )
                        )
                    )
                } else getPaymentCredentialsMutableLiveData.postValue(Resource.error(it.error, null))
            }
            .disposeWith(compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes every pending request so no result is posted after the view model is
        // gone, and it leaves the container usable.
        compositeDisposable.clear()
    }
}
