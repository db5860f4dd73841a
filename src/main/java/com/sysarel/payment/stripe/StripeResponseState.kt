/*
 * Wraps one Stripe source as a ResponseState; the source's id is nullable and may be absent.
 */
package com.sysarel.payment.stripe

import com.sysarel.payment.ResponseState

/**
 * A wallet payment tokenized for Stripe: the source whose id the backend stores as the payment method.
 */
data class StripeResponseState(val source: Source) : ResponseState {

    data class Source(val id: String?)
}
