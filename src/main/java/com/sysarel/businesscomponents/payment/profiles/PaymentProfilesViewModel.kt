package com.sysarel.businesscomponents.payment.profiles

import android.content.Context
import androidx.lifecycle.LiveData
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
import javax.inject.Inject

/**
 * Saves and deletes a payment profile's address on the backend; each result is posted once.
 */
class PaymentProfilesViewModel @Inject constructor(private val api: FleetAPI) : ViewModel() {

    private val updateAddressMutableLiveData = SingleLiveEvent<Resource<BaseResponse<Address>>>()
    private val deleteAddressMutableLiveData = SingleLiveEvent<Resource<BaseResponse<Any>>>()

    val updateAddressLiveData: LiveData<Resource<BaseResponse<Address>>> = updateAddressMutableLiveData.asLiveData()
    val deleteAddressLiveData: LiveData<Resource<BaseResponse<Any>>> = deleteAddressMutableLiveData.asLiveData()

    private val compositeDisposable = CompositeDisposable()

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
            PaymentTypes.CREDIT_CARD.paymentTypeId -> context.getString(R.string.payment_profile_payment_method_type_creditcard)
            PaymentTypes.DIRECT_DEBIT.paymentTypeId -> context.getString(R.string.payment_profile_payment_method_type_sepa_debitcard)
            PaymentTypes.PAYPAL.paymentTypeId -> context.getString(R.string.payment_profile_payment_method_type_paypal)
            PaymentTypes.IDEAL.paymentTypeId -> context.getString(R.string.payment_profile_payment_method_type_ideal)
            PaymentTypes.BANCONTACT.paymentTypeId -> context.getString(R.string.payment_profile_payment_method_type_bancontact)
            else -> ""
        }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }
}
