/*
 * Wraps an IBAN string, which createDirectDebit takes as its account input.
 */
package com.sysarel.businesscomponents.payment.paymentproviders.sepa

data class SepaFleet(val iban: String)
