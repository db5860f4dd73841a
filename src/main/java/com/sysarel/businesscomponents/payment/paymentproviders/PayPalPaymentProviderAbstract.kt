/*
 * Contract for creating a PayPal payment method that reports either the result or an exception
 * through one callback.
 */
package com.sysarel.businesscomponents.payment.paymentproviders

import com.sysarel.fleetapi.model.PaymentMethods

interface PayPalPaymentProviderAbstract {
    fun createPaypal(
        billingDetails: BillingDetails,
        returnUrl: String,
        onResult: (PaymentMethods?, Exception?) -> Unit
    )
}
