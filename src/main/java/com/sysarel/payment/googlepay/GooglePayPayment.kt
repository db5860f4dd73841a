/*
 * Carries the Google Pay result from the host activity back to the payment method through onState,
 * a shared callback that GooglePayPaymentMethod.pay sets just before opening the sheet. setStatus
 * turns the result code into exactly one State: RESULT_OK with payment data becomes Success
 * holding the Stripe token id, and any other outcome becomes an Error with a message.
 */
package com.sysarel.payment.googlepay

import android.app.Activity
import android.content.Intent

import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.sysarel.payment.stripe.StripeResponseState

import org.json.JSONObject

/**
 * Receives the Google Pay sheet's activity result (request code 53) from the host activity and hands
 * it, as a [GooglePayPaymentMethod.State], to the payment method that opened the sheet.
 */
object GooglePayPayment {

    const val REQUEST_CODE = 53

    class Status(val data: Intent?, val resultCode: Int)

    internal var onState: ((GooglePayPaymentMethod.State) -> Unit)? = null

    fun setStatus(status: Status) {
        val state = when (status.resultCode) {
            // getJSONObject and getString throw a JSONException when the token JSON lacks a key,
            // and an empty id becomes null.
            Activity.RESULT_OK -> PaymentData.getFromIntent(status.data)?.let {
                GooglePayPaymentMethod.State.Success(StripeResponseState(StripeResponseState.Source(it.tokenId())))
            } ?: GooglePayPaymentMethod.State.Error(NULL_DATA)
            Activity.RESULT_CANCELED -> GooglePayPaymentMethod.State.Error(CANCELED)
            else -> GooglePayPaymentMethod.State.Error(AutoResolveHelper.getStatusFromIntent(status.data)?.statusMessage)
        }
        // If no pay call came first, onState is null and the state is dropped.
        onState?.invoke(state)
    }

    // The tokenization data of a Stripe gateway request is the JSON of a Stripe token.
    private fun PaymentData.tokenId(): String? = JSONObject(toJson())
        .getJSONObject("paymentMethodData").getJSONObject("tokenizationData")
        .getString("token").let { JSONObject(it).optString("id").ifEmpty { null } }

    private const val CANCELED = "canceled"
    private const val NULL_DATA = "null_data"
}
