/*
 * Exposes the payment operations of PaymentService as Singles and applies subscribeOnIO to each
 * before it reaches callers. Most calls pass the service result through unchanged. Fetching
 * payment methods also stamps each method with the local time it arrived, and the named gateway
 * lookup narrows the gateway list to one entry through PaymentGatewaySelector.
 */
package com.sysarel.fleetapi.repository

import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.model.ClientSecret
import com.sysarel.fleetapi.model.PayfortClientSecret
import com.sysarel.fleetapi.model.PaymentGateway
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentTypes
import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.fleetapi.service.PaymentService
import io.reactivex.Single
import java.util.Calendar
import javax.inject.Inject

class PaymentRepository @Inject constructor(private val service: PaymentService) {

    fun addPaymentMethod(paymentMethod: PaymentMethods): Single<BaseResponse<Any>> {
        return service.addPaymentMethod(paymentMethod)
                .subscribeOnIO()
    }

    fun fetchPaymentMethods(): Single<BaseResponse<List<PaymentMethods>>> {
        return service.fetchPaymentMethods()
            .subscribeOnIO()
            .map {
                // The safe call skips stamping when data is null. Each element reads the clock
                // separately, so stamps within one response can differ by a few milliseconds. The
                // same response object is mutated in place and returned.
                it.data?.forEach { paymentMethod ->
                    paymentMethod.receiveTimestamp = Calendar.getInstance().timeInMillis
                }
                it
            }
    }

    fun deletePaymentMethods(paymentMethodId: Long): Single<BaseResponse<Any>> {
        return service.deletePaymentMethods(paymentMethodId)
                .subscribeOnIO()
    }

    fun fetchPaymentGateways(gatewayName: String):
            Single<BaseResponse<PaymentGateway>> {
        // Reuses the list endpoint and lets PaymentGatewaySelector, built with gatewayName, turn
        // the list response into a single-gateway response.
        return service
            .fetchPaymentGateways()
            .map(PaymentGatewaySelector(gatewayName))
            .subscribeOnIO()
    }

    fun fetchPaymentGateways(): Single<BaseResponse<List<PaymentGateway>>> {
        return service
            .fetchPaymentGateways()
            .subscribeOnIO()
    }

    /**
     * Defaults to the credit card payment type, whose id is converted to Int for the service call.
     */
    fun fetchStripeSetup(
        paymentType: PaymentTypes = PaymentTypes.CREDIT_CARD
    ): Single<BaseResponse<ClientSecret>> {
        return service.fetchStripeSetup(paymentTypeId = paymentType.paymentTypeId.toInt())
            .subscribeOnIO()
    }

    fun fetchPayfortSetup(): Single<BaseResponse<PayfortClientSecret>> {
        return service.fetchPayfortSetup()
                .subscribeOnIO()
    }

    fun fetchBraintreeSetup(): Single<BaseResponse<ClientSecret>> {
        return service.fetchBraintreeSetup()
            .subscribeOnIO()
    }

}
