/*
 * Contract for setting up an iDEAL method; onResult gets the created method or an exception.
 */
package com.sysarel.businesscomponents.payment.paymentproviders

import com.sysarel.fleetapi.model.PaymentMethods

interface IdealPaymentProviderAbstract {
    fun createIdeal(
        ideal: IdealFleet,
        billingDetails: BillingDetails,
        returnUrl: String,
        onResult: (PaymentMethods?, Exception?) -> Unit
    )
}
