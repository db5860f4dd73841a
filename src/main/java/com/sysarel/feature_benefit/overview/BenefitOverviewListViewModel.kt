/*
 * Loads the benefit lists from the fleet API and publishes them as a Resource. Calling getBenefits
 * starts the request. Its handler sorts each available benefit and each customer benefit into a
 * pass or a plan by its type. It then wraps both lists in one BenefitDTO and posts it to the
 * private holder, whose read-only view is what observers watch.
 */
package com.sysarel.feature_benefit.overview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sysarel.businesscomponents.extension.asLiveData
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.parsePass
import com.sysarel.fleetapi.extension.parsePlan
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.benefit.AvailableBenefit
import com.sysarel.fleetapi.model.benefit.BenefitType
import com.sysarel.fleetapi.model.benefit.CustomerBenefit
import javax.inject.Inject

class BenefitOverviewListViewModel @Inject constructor(private val fleetApi: FleetAPI) :
    ViewModel() {

    /**
     * Carries both parsed lists together, so a single LiveData emission delivers them at once.
     */
    data class BenefitDTO(
        val availableBenefitList: List<AvailableBenefit>,
        val customerBenefitList: List<CustomerBenefit>
    )

    private val benefitDTOMutableLiveData = MutableLiveData<Resource<BenefitDTO>>()
    /**
     * Read-only view of the private holder; only this class can post new values.
     */
    val benefitDTOLiveData: LiveData<Resource<BenefitDTO>> =
        benefitDTOMutableLiveData.asLiveData()

    /**
     * Each call sends a new request, and its handler replaces whatever value was posted before.
     */
    fun getBenefits() {
        fleetApi.benefit.benefits
            .observeOnMain()
            .toResource { resource ->
                val customerBenefitList = mutableListOf<CustomerBenefit>()
                val availableBenefitList = mutableListOf<AvailableBenefit>()
                // When the response or its payload is null, both lists stay empty and a success
                // holding two empty lists is still posted.
                resource.data?.data?.also { benefitResponse ->
                    benefitResponse.available.forEach { 
                        // Items of pass type are parsed with parsePass; every other type goes to
                        // parsePlan.
                        availableBenefitList.add(
                            if (it.type == BenefitType.BENEFIT_TYPE_PASS) {
                                it.parsePass()
                            } else {
                                it.parsePlan()
                            }
                        )
                    }
                    benefitResponse.customer.forEach {
                        customerBenefitList.add(
                            if (it.type == BenefitType.BENEFIT_TYPE_PASS) {
                                it.parsePass()
                            } else {
                                it.parsePlan()
                            }
                        )
                    }
                }
                // postValue is used, so observers may see the update later on the main thread
                // rather than at once.
                benefitDTOMutableLiveData.postValue(
                    Resource.success(
                        BenefitDTO(
                            availableBenefitList = availableBenefitList,
                            customerBenefitList = customerBenefitList
                        )
                    )
                )
            }
    }
}
