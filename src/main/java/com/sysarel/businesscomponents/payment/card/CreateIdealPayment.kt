/*
 * The iDEAL variant of StripeSetupPayment: the public entry calls start, and create passes a fresh
 * IdealFleet along with the billing details and return URL to the provider's iDEAL call.
 */
package com.sysarel.businesscomponents.payment.card

import androidx.fragment.app.Fragment
import com.sysarel.businesscomponents.payment.paymentproviders.BillingDetails
import com.sysarel.businesscomponents.payment.paymentproviders.IdealFleet
import com.sysarel.businesscomponents.payment.paymentproviders.StripePaymentProvider
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentTypes

/**
 * Adds iDEAL; the bank is chosen on iDEAL's page.
 */
class CreateIdealPayment(fragment: Fragment) : StripeSetupPayment(fragment, PaymentTypes.IDEAL) {

    /**
     * email may be null; start records it with the name before requesting setup credentials for
     * IDEAL.
     */
    fun createIdealPayment(email: String?, name: String, returnUrl: String) = start(email, name, returnUrl)

    /**
     * A new IdealFleet with its constructor defaults goes with every request.
     */
    override fun create(provider: StripePaymentProvider, billingDetails: BillingDetails, returnUrl: String, onResult: (PaymentMethods?, Exception?) -> Unit) =
        provider.createIdeal(IdealFleet(), billingDetails, returnUrl, onResult)
}
