/*
 * Declares Retrofit endpoints for benefits, each returning an RxJava Single that wraps a
 * BaseResponse. Buying a pass and subscribing to a plan both POST the same PlanPassRequestBody
 * with the target id in the path. Cancelling uses PUT with only the subscription id and returns
 * the CustomerPlan.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.PlanPassRequestBody
import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.fleetapi.model.benefit.pass.CustomerPass
import com.sysarel.fleetapi.model.benefit.plan.CustomerPlan
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface SubscriptionService {

    @POST("customer-passes/{passId}/purchase")
    fun createCustomerPass(
        @Path("passId") passId: Long,
        @Body body: PlanPassRequestBody
    ): Single<BaseResponse<CustomerPass>>

    @POST("customer-subscriptions/subscribe/{subscriptionId}")
    fun createCustomerSubscription(
        @Path("subscriptionId") subscriptionId: Long,
        @Body body: PlanPassRequestBody
    ): Single<BaseResponse<CustomerPlan>>

    @PUT("customer-subscriptions/cancel/{subscriptionId}")
    fun cancelCustomerSubscription(
        @Path("subscriptionId") subscriptionId: Long
    ): Single<BaseResponse<CustomerPlan>>

}
