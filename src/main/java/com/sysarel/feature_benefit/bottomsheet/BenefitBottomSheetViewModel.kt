/*
 * Loads benefit, payment-method and address data through the fleet API and creates a customer
 * subscription or pass. Each fetch posts its resource into its own holder, and benefitData
 * combines those holders into one BenefitSheetDTO stream, so the holders get values only after
 * getBenefitData starts the fetches. subscribe reports loading, success or error through
 * createBenefitLiveData. Every request is added to compositeDisposable, which onCleared clears.
 */
package com.sysarel.feature_benefit.bottomsheet

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.sysarel.businesscomponents.extension.asLiveData
import com.sysarel.businesscomponents.extension.zip
import com.sysarel.businesscomponents.payment.profiles.PaymentProfileDTO
import com.sysarel.businesscomponents.util.SingleLiveEvent
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.Address
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentProfile
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.fleetapi.model.benefit.AvailableBenefit
import com.sysarel.fleetapi.model.benefit.BenefitResponse
import com.sysarel.fleetapi.model.benefit.CustomerBenefit
import com.sysarel.fleetapi.model.benefit.plan.AvailablePlan
import com.sysarel.uikit.UiKit
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class BenefitBottomSheetViewModel @Inject constructor(
    private val fleetApi: FleetAPI,
    val uiKit: UiKit
) : ViewModel() {

    /**
     * Receives the loading, success and error states posted by subscribe; observers see it as
     * createBenefitLiveData.
     */
    private val createBenefitMutableLiveData: SingleLiveEvent<Resource<CustomerBenefit>> =
        SingleLiveEvent()

    private val getAddressesMutableLiveData: SingleLiveEvent<Resource<BaseResponse<List<Address>>>> =
        SingleLiveEvent()
    private val getPaymentMethodsMutableLiveData: SingleLiveEvent<Resource<BaseResponse<List<PaymentMethods>>>> =
        SingleLiveEvent()
    /**
     * Unlike the two SingleLiveEvent sources above, this is a plain MutableLiveData holding the
     * benefits response that benefitData combines.
     */
    private val benefitsMutableLiveData: MutableLiveData<Resource<BaseResponse<BenefitResponse>>> =
        MutableLiveData()

    private val getAddressesLiveData = getAddressesMutableLiveData.asLiveData()
    private val getPaymentMethodsLiveData = getPaymentMethodsMutableLiveData.asLiveData()

    /**
     * The same holder upcast to LiveData, so observers can read it but cannot post into it.
     */
    val createBenefitLiveData: LiveData<Resource<CustomerBenefit>> =
        createBenefitMutableLiveData

    private val benefitsLiveData = benefitsMutableLiveData.asLiveData()

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    data class BenefitSheetDTO(
        val paymentProfileDTO: PaymentProfileDTO? = null,
        val customerBenefits: List<CustomerBenefit> = emptyList(),
        val availableBenefits: List<AvailableBenefit> = emptyList()
    )

    val paymentProfileState: MutableState<PaymentProfile?> = mutableStateOf(null)

    /**
    Zips the [getPaymentMethodsLiveData] and [getAddressesLiveData] and maps the pair,
    then zips that result with the [benefitsLiveData] and maps it
    to an object of type [BenefitSheetDTO].
     */
    val benefitData: LiveData<Resource<BenefitSheetDTO>> =
        zip(
            zip(getPaymentMethodsLiveData, getAddressesLiveData).map {
                benefitDataZipMapper(it)
            },
            benefitsLiveData
        ).map {
            benefitDataMapper(it)
        }

    /**
     * Loading is posted before the request starts. An AvailablePlan is sent to
     * createCustomerSubscription and any other AvailableBenefit to createCustomerPass; a null
     * addressId is passed through unchanged.
     */
    fun subscribe(availableBenefit: AvailableBenefit, addressId: Long? = null) {
        createBenefitMutableLiveData.postValue(Resource.loading(null))
        val createBenefitsSource =
            when (availableBenefit) {
                is AvailablePlan -> fleetApi.subscriptions.createCustomerSubscription(
                    availableBenefit.id,
                    addressId
                )
                else -> fleetApi.subscriptions.createCustomerPass(
                    availableBenefit.id,
                    addressId
                )
            }
        createBenefitsSource.observeOnMain()
            .toResource {
                // The benefit is two levels deep. A null at either level of it.data?.data posts an
                // error carrying it.error with null data.
                val customerBenefit = it.data?.data
                if (customerBenefit != null) {
                    createBenefitMutableLiveData.postValue(Resource.success(customerBenefit))
                } else createBenefitMutableLiveData.postValue(Resource.error(it.error, null))
            }.disposeWith(compositeDisposable)
    }


    /**
     * Each resource from the benefits endpoint is posted unchanged, so benefitData sees its
     * loading and error states as well as the data.
     */
    private fun getBenefits() {
        fleetApi.benefit.benefits
            .observeOnMain()
            .toResource { resource ->
                benefitsMutableLiveData.postValue(resource)
            }.disposeWith(compositeDisposable)
    }

    /**
     * Same pattern as getBenefits: payment-method resources are posted unchanged for benefitData
     * to combine.
     */
    private fun getPaymentMethods() {
        fleetApi.payment.fetchPaymentMethods()
            .observeOnMain()
            .toResource { resource ->
                getPaymentMethodsMutableLiveData.postValue(resource)
            }.disposeWith(compositeDisposable)
    }


    /**
     * Same pattern for the address list, which is the second input to the inner zip of
     * benefitData.
     */
    private fun getAddresses() {
        fleetApi.address.addresses
            .observeOnMain()
            .toResource { resource ->
                getAddressesMutableLiveData.postValue(resource)
            }.disposeWith(compositeDisposable)
    }


    /**
    Fetch benefit and paymentProfile data.
     */
    fun getBenefitData() {
        // The three requests run independently and in no guaranteed order of completion;
        // benefitData combines their results.
        getPaymentMethods()
        getAddresses()
        getBenefits()
    }

    /**
     * Clearing disposes every request that disposeWith added, so their callbacks stop posting once
     * the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

}
