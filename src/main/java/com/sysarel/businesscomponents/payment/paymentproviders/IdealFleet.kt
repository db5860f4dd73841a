package com.sysarel.businesscomponents.payment.paymentproviders

/**
 * The customer's iDEAL bank; null lets the payment page ask for it.
 */
data class IdealFleet(val bank: String? = null)
