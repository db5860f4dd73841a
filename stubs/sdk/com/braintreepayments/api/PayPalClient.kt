/*
 * Stand-in for PayPal's Braintree Android SDK (braintree paypal, not reachable here): only what the
 * app calls. A billing service is not rebuilt: no PayPal account is approved and tokenizing fails,
 * unless a test sets PayPalClient.approvedAccountEmail itself.
 */
package com.braintreepayments.api

import android.content.Context
import androidx.fragment.app.FragmentActivity
import java.util.UUID

class BraintreeClient(context: Context, val authorization: String)

class PayPalVaultRequest

class PayPalAccountNonce(val string: String, val email: String?)

class UserCanceledException(message: String) : Exception(message)

interface PayPalListener {
    fun onPayPalSuccess(payPalAccountNonce: PayPalAccountNonce)
    fun onPayPalFailure(error: Exception)
}

class PayPalClient(activity: FragmentActivity, private val braintreeClient: BraintreeClient) {

    private var listener: PayPalListener? = null

    fun setListener(listener: PayPalListener) {
        this.listener = listener
    }

    fun tokenizePayPalAccount(activity: FragmentActivity, payPalRequest: PayPalVaultRequest) {
        val email = approvedAccountEmail
        // Reports to the listener at once, within this call, and ignores the activity and request,
        // whereas Braintree opens PayPal's browser flow and reports only after the user returns.
        if (email == null) listener?.onPayPalFailure(UserCanceledException("No PayPal account was set up"))
        else listener?.onPayPalSuccess(PayPalAccountNonce(UUID.randomUUID().toString(), email))
    }

    companion object {
        /** The account the user approves in PayPal's sheet; null: none is (a test sets it). */
        @JvmStatic
        var approvedAccountEmail: String? = null
    }
}
