package com.sysarel.businesscomponents.payment.paymentproviders

/**
 * Who pays: sent along when a payment method is set up.
 */
data class BillingDetails(
    val email: String? = null,
    val name: String? = null
)
