/*
 * Each method starts one FleetAPI request, moves its result to the main thread, turns it into a
 * Resource and posts that to a LiveData. All subscriptions share compositeDisposable, which
 * onCleared clears. One-off results (saving, updating or deleting an address, or assigning a
 * method) go through SingleLiveEvent. The two lists use plain MutableLiveData, which hands its
 * latest value to new observers. deletePaymentMethod feeds paymentMethodsLiveData only by fetching
 * the list again.
 */
package com.sysarel.businesscomponents.payment.profiles

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sysarel.businesscomponents.extension.asLiveData
import com.sysarel.businesscomponents.util.SingleLiveEvent
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.Address
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentTypes
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.businesscomponents.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.zipWith
import javax.inject.Inject

/**
 * Saves and deletes a payment profile's address on the backend; each result is posted once.
 */
class PaymentProfilesViewModel @Inject constructor(private val api: FleetAPI) : ViewModel() {

    /**
     * Results of updateAddress and deleteAddress, posted as whatever resource the request yields.
     */
    private val updateAddressMutableLiveData = SingleLiveEvent<Resource<BaseResponse<Address>>>()
    private val deleteAddressMutableLiveData = SingleLiveEvent<Resource<BaseResponse<Any>>>()

    val updateAddressLiveData: LiveData<Resource<BaseResponse<Address>>> = updateAddressMutableLiveData.asLiveData()
    val deleteAddressLiveData: LiveData<Resource<BaseResponse<Any>>> = deleteAddressMutableLiveData.asLiveData()

    /**
     * Plain LiveData, so a view that starts observing later still gets the last list.
     */
    private val paymentProfilesMutableLiveData = MutableLiveData<Resource<List<PaymentProfileDTO>>>()
    private val paymentMethodsMutableLiveData = MutableLiveData<Resource<List<PaymentMethods>>>()
    /**
     * Posted only by assignPaymentMethod.
     */
    private val assignPaymentMethodMutableLiveData = SingleLiveEvent<Resource<PaymentMethods>>()

    val paymentProfilesLiveData: LiveData<Resource<List<PaymentProfileDTO>>> = paymentProfilesMutableLiveData.asLiveData()
    val paymentMethodsLiveData: LiveData<Resource<List<PaymentMethods>>> = paymentMethodsMutableLiveData.asLiveData()
    val assignPaymentMethodLiveData: LiveData<Resource<PaymentMethods>> = assignPaymentMethodMutableLiveData.asLiveData()

    private val saveAddressMutableLiveData = SingleLiveEvent<Resource<BaseResponse<Address>>>()
    val saveAddressLiveData: LiveData<Resource<BaseResponse<Address>>> = saveAddressMutableLiveData.asLiveData()

    /**
     * Holds every request's subscription until onCleared.
     */
    private val compositeDisposable = CompositeDisposable()

    /** Creates the address when it has no id yet, else changes it. */
    fun saveAddress(address: Address) {
        (address.addressId?.let { api.address.updateAddress(it, address) } ?: api.address.createAddress(address))
            .observeOnMain()
            .toResource { saveAddressMutableLiveData.postValue(it) }
            .disposeWith(compositeDisposable)
    }

    /**
     * The customer's addresses, each with the payment method it pays with (none when its method is
     * not among the customer's methods).
     */
    fun fetchPaymentProfiles() {
        // zipWith pairs the two requests, so profiles come only when both lists arrive; any
        // resource that lacks either list is posted as an error carrying resource.error.
        api.payment.fetchPaymentMethods()
            .zipWith(api.address.addresses)
            .observeOnMain()
            .toResource { resource ->
                val methods = resource.data?.first?.data
                val addresses = resource.data?.second?.data
                // Each address takes the first method whose non-null id equals its
                // paymentMethodId. With methods [3, 7], an address pointing at 7 gets method 7,
                // while one pointing at 9, or at nothing, gets null.
                paymentProfilesMutableLiveData.postValue(
                    if (methods == null || addresses == null) Resource.error(resource.error, null)
                    else Resource.success(addresses.map { address ->
                        PaymentProfileDTO(address, methods.firstOrNull { it.id != null && it.id == address.paymentMethodId })
                    })
                )
            }
            .disposeWith(compositeDisposable)
    }

    /**
     * Also reached after deletePaymentMethod; a resource without a list is posted as an error.
     */
    fun fetchPaymentMethods() {
        api.payment.fetchPaymentMethods()
            .observeOnMain()
            .toResource { resource ->
                val methods = resource.data?.data
                paymentMethodsMutableLiveData.postValue(
                    if (methods != null) Resource.success(methods) else Resource.error(resource.error, null)
                )
            }
            .disposeWith(compositeDisposable)
    }

    /** Makes the method the one the address pays with. */
    fun assignPaymentMethod(address: Address, paymentMethods: PaymentMethods) {
        // Sends the whole address with only paymentMethodId changed; on success the posted value
        // is the chosen method itself, not the response body.
        api.address.updateAddress(address.addressId, address.copy(paymentMethodId = paymentMethods.id))
            .observeOnMain()
            .toResource { resource ->
                assignPaymentMethodMutableLiveData.postValue(
                    if (resource is Resource.Success) Resource.success(paymentMethods) else Resource.error(resource.error, null)
                )
            }
            .disposeWith(compositeDisposable)
    }

    /**
     * Whatever resource the delete yields, the list is fetched again rather than trimmed locally,
     * so paymentMethodsLiveData shows what the backend holds.
     */
    fun deletePaymentMethod(paymentMethodId: Long) {
        api.payment.deletePaymentMethods(paymentMethodId)
            .observeOnMain()
            .toResource { fetchPaymentMethods() }
            .disposeWith(compositeDisposable)
    }

    /**
     * Unlike saveAddress, this always updates, and it posts the raw resource.
     */
    fun updateAddress(address: Address) {
        api.address.updateAddress(address.addressId, address)
            .observeOnMain()
            .toResource { updateAddressMutableLiveData.postValue(it) }
            .disposeWith(compositeDisposable)
    }

    fun deleteAddress(addressId: Long) {
        api.address.deleteAddress(addressId)
            .observeOnMain()
            .toResource { deleteAddressMutableLiveData.postValue(it) }
            .disposeWith(compositeDisposable)
    }

    /**
     * The method's own label (such as "Visa •••• 4242"), else the name of its payment type.
     */
    fun getPaymentMethodDetails(context: Context, paymentMethods: PaymentMethods?): String =
        paymentMethods?.paymentMethod ?: when (paymentMethods?.paymentType) {
            // Reached only when paymentMethod is null, including when paymentMethods itself is
            // null; an unmatched type gives an empty string.
            PaymentTypes.CREDIT_CARD.paymentTypeId -> context.getString(R.string.payment_profile_payment_method_type_creditcard)
            PaymentTypes.DIRECT_DEBIT.paymentTypeId -> context.getString(R.string.payment_profile_payment_method_type_sepa_debitcard)
            PaymentTypes.PAYPAL.paymentTypeId -> context.getString(R.string.payment_profile_payment_method_type_paypal)
            PaymentTypes.IDEAL.paymentTypeId -> context.getString(R.string.payment_profile_payment_method_type_ideal)
            PaymentTypes.BANCONTACT.paymentTypeId -> context.getString(R.string.payment_profile_payment_method_type_bancontact)
            else -> ""
        }

    /**
     * Clearing disposes every running request, so none posts after the view model is gone.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }
}
