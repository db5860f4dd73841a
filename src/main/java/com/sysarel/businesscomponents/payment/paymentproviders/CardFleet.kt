/*
 * Holds raw card details: the number and CVC as strings, and the expiry month and year as
 * integers.
 */
package com.sysarel.businesscomponents.payment.paymentproviders

data class CardFleet(
    val number: String,
    val cvc: String,
    val expMonth: Int,
    val expYear: Int
)
