/*
 * Holds one validity flag each for a card's number, expiry date and CVC.
 */
package com.sysarel.businesscomponents.payment.paymentproviders.card

data class CardValidation(
    val isNumberValid: Boolean,
    val isExpDateValid: Boolean,
    val isCvcValid: Boolean
)
