/*
 * Contract for setting up a direct debit from its SepaFleet details; onResult gets the created
 * method or an exception.
 */
package com.sysarel.businesscomponents.payment.paymentproviders.sepa

import com.sysarel.businesscomponents.payment.paymentproviders.BillingDetails
import com.sysarel.fleetapi.model.PaymentMethods

interface SepaPaymentProviderAbstract {
    fun createDirectDebit(
        directDebit: SepaFleet,
        billingDetails: BillingDetails,
        onResult: (PaymentMethods?, Exception?) -> Unit
    )
}
