/*
 * Declares what a payment provider must do: turn an IBAN or card details, plus billing details,
 * into a PaymentMethods result, and handle an activity result through setupIntent.
 */
package com.sysarel.businesscomponents.payment.paymentproviders

import android.app.Activity
import android.content.Intent
import com.sysarel.businesscomponents.payment.paymentproviders.card.CardValidation
import com.sysarel.businesscomponents.payment.paymentproviders.sepa.SepaFleet
import com.sysarel.fleetapi.model.PaymentMethods

abstract class PaymentProviderAbstract(
    activity: Activity,
    apiKey: String,
    clientSecret: String
) {
    abstract fun createDirectDebit(
        directDebit: SepaFleet,
        billingDetails: BillingDetails,
        onResult: (PaymentMethods?, Exception?) -> Unit
    )

    /**
     * The outcome comes back through onResult as a nullable PaymentMethods and a nullable
     * Exception, and the card field checks come back separately through onValidate.
     */
    abstract fun createCard(
        card: CardFleet,
        billingDetails: BillingDetails,
        onResult: (PaymentMethods?, Exception?) -> Unit,
        onValidate: (CardValidation) -> Unit
    )

    abstract fun setupIntent(requestCode: Int, data: Intent?)
}
