/*
 * Contract for setting up a Bancontact method; onResult gets the created method or an exception.
 */
package com.sysarel.businesscomponents.payment.paymentproviders

import com.sysarel.fleetapi.model.PaymentMethods

interface BancontactPaymentProviderAbstract {
    fun createBancontact(
        billingDetails: BillingDetails,
        returnUrl: String,
        onResult: (PaymentMethods?, Exception?) -> Unit
    )
}
