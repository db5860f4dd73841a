/*
 * Contract for turning entered card data into a payment method; onValidate reports the card checks
 * apart from onResult, which gets the created method or an exception.
 */
package com.sysarel.businesscomponents.payment.paymentproviders.card

import com.sysarel.businesscomponents.payment.paymentproviders.BillingDetails
import com.sysarel.fleetapi.model.PaymentMethods

interface CardPaymentProviderAbstract {
    /**
     * cardMetaData holds the entered "number", "cvc", "expiry" (MM/YY) and "brand".
     */
    fun createCard(
        cardMetaData: Map<String, String>,
        billingDetails: BillingDetails,
        onResult: (PaymentMethods?, Exception?) -> Unit,
        onValidate: (CardValidation) -> Unit
    )
}
