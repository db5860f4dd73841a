/*
 * The PayPal variant of StripeSetupPayment: the public entry calls start, and create forwards
 * billing details and the return URL to the provider's PayPal call.
 */
package com.sysarel.businesscomponents.payment.card

import androidx.fragment.app.Fragment
import com.sysarel.businesscomponents.payment.paymentproviders.BillingDetails
import com.sysarel.businesscomponents.payment.paymentproviders.StripePaymentProvider
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentTypes

/**
 * Adds PayPal through Stripe.
 */
class CreatePaypalPayment(fragment: Fragment) : StripeSetupPayment(fragment, PaymentTypes.PAYPAL) {

    /**
     * email may be null; start keeps it with the name until the PAYPAL credentials arrive.
     */
    fun createPayPalPayment(email: String?, name: String, returnUrl: String) = start(email, name, returnUrl)

    /**
     * Invoked by the base class when credentials arrive; the method or the exception comes back
     * through onResult.
     */
    override fun create(provider: StripePaymentProvider, billingDetails: BillingDetails, returnUrl: String, onResult: (PaymentMethods?, Exception?) -> Unit) =
        provider.createPaypal(billingDetails, returnUrl, onResult)
}
