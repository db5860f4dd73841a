/*
 * Retrofit interface for the customer's saved payment methods and the payment gateways.
 * fetchPaymentGateways returns the list type that PaymentGatewaySelector narrows to one gateway,
 * and each setup call returns that gateway's setup secret.
 */
package com.sysarel.fleetapi.service

import com.sysarel.fleetapi.model.ClientSecret
import com.sysarel.fleetapi.model.PayfortClientSecret
import com.sysarel.fleetapi.model.PaymentGateway
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.base.BaseResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PaymentService {

    /**
     * Add and delete return untyped data, so the saved list has to be read back through
     * fetchPaymentMethods.
     */
    @POST("payment-methods")
    fun addPaymentMethod(@Body paymentMethod: PaymentMethods): Single<BaseResponse<Any>>

    @GET("payment-methods")
    fun fetchPaymentMethods(): Single<BaseResponse<List<PaymentMethods>>>

    @DELETE("payment-methods/{paymentMethodId}")
    fun deletePaymentMethods(@Path("paymentMethodId") paymentMethodId: Long): Single<BaseResponse<Any>>

    @GET("payment-gateways")
    fun fetchPaymentGateways(): Single<BaseResponse<List<PaymentGateway>>>

    /**
     * This is the only setup call that takes a parameter: paymentTypeId, sent as a query value.
     */
    @GET("payment-gateways/stripe/setup")
    fun fetchStripeSetup(@Query("paymentTypeId") paymentTypeId: Int): Single<BaseResponse<ClientSecret>>

    @GET("payment-gateways/payfort/setup")
    fun fetchPayfortSetup(): Single<BaseResponse<PayfortClientSecret>>

    @GET("payment-gateways/braintree/setup")
    fun fetchBraintreeSetup(): Single<BaseResponse<ClientSecret>>
}
