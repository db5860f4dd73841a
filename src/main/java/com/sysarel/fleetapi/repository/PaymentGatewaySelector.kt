/*
 * An RxJava Function that maps a gateway-list response to a single-gateway response and passes the
 * status through unchanged.
 */
package com.sysarel.fleetapi.repository

import com.sysarel.fleetapi.model.PaymentGateway
import com.sysarel.fleetapi.model.base.BaseResponse
import io.reactivex.functions.Function

/**
 * Picks the gateway named gatewayName (case-insensitive) out of the list; data is null when the
 * list holds none of that name.
 */
class PaymentGatewaySelector(private val gatewayName: String) :
    Function<BaseResponse<List<PaymentGateway>>, BaseResponse<PaymentGateway>> {

    /**
     * The first match wins when names repeat: gatewayName "b" against names ["A", "B", "b"] gives
     * the gateway named "B". A null list also gives null data.
     */
    override fun apply(response: BaseResponse<List<PaymentGateway>>): BaseResponse<PaymentGateway> =
        BaseResponse(response.status, response.data?.firstOrNull { it.name.equals(gatewayName, ignoreCase = true) })
}
