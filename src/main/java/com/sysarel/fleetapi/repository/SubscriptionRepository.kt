/*
 * Forwards subscription and pass calls to SubscriptionService and applies subscribeOnIO to each
 * Single. Both create calls wrap the optional address id in a PlanPassRequestBody, which carries
 * null when the caller gives no address.
 */
package com.sysarel.fleetapi.repository

import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.model.PlanPassRequestBody
import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.fleetapi.model.benefit.pass.CustomerPass
import com.sysarel.fleetapi.model.benefit.plan.CustomerPlan
import com.sysarel.fleetapi.service.SubscriptionService
import io.reactivex.Single
import javax.inject.Inject

class SubscriptionRepository @Inject constructor(private val service: SubscriptionService) {

    /**
     * The response type allows a null plan in its data after cancelling, so callers must handle
     * that case.
     */
    fun cancelCustomerSubscription(
        subscriptionId: Long
    ): Single<BaseResponse<CustomerPlan?>> {
        return service
            .cancelCustomerSubscription(subscriptionId)
            .subscribeOnIO()
    }

    fun createCustomerSubscription(
        subscriptionId: Long,
        addressId: Long? = null
    ): Single<BaseResponse<CustomerPlan>> {
        return service.createCustomerSubscription(subscriptionId, PlanPassRequestBody(addressId))
            .subscribeOnIO()
    }

    fun createCustomerPass(
        passId: Long,
        addressId: Long? = null
    ): Single<BaseResponse<CustomerPass>> {
        return service.createCustomerPass(passId, PlanPassRequestBody(addressId))
            .subscribeOnIO()
    }

}
