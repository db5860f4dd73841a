/*
 * Builds one Google Pay request for two uses: checkAvailability sends it without tokenization to
 * decide whether the option is shown, and pay sends it with a Stripe tokenization spec and opens
 * the sheet. The caller's onState gets Loading directly from pay, and gets Success or Error later,
 * once the host passes the activity result on to GooglePayPayment.
 */
package com.sysarel.payment.googlepay

import android.app.Activity

import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.sysarel.payment.ResponseState

import io.reactivex.subjects.BehaviorSubject

import org.json.JSONArray
import org.json.JSONObject

/**
 * Google Pay as a payment method: tells whether the device can pay with it and opens the Google Pay
 * sheet, whose result comes back through [GooglePayPayment.setStatus].
 */
class GooglePayPaymentMethod(
    private val activity: Activity,
    private val onState: (State) -> Unit,
) {

    sealed class State {
        object Loading : State()
        class Success(val responseState: ResponseState) : State()
        class Error(val message: String?) : State()
    }

    /**
     * Whether Google Pay can be offered; false until the device answered.
     */
    val visibilitySubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * One client per instance, tied to this activity, serves both the availability check and the
     * payment.
     */
    private val paymentsClient = Wallet.getPaymentsClient(
        activity,
        Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_TEST).build()
    )

    fun checkAvailability() {
        // isSuccessful is tested first because reading the result of a failed task throws; a
        // failed check publishes false, just as for a device that cannot pay.
        paymentsClient.isReadyToPay(IsReadyToPayRequest.fromJson(request(null).toString()))
            .addOnCompleteListener { visibilitySubject.onNext(it.isSuccessful && it.result == true) }
    }

    /**
     * Opens the Google Pay sheet for a card tokenized by Stripe with the given publishable key.
     */
    fun pay(stripePublishableKey: String) {
        onState(State.Loading)
        // The callback is stored globally because the result arrives later in the activity, where
        // only GooglePayPayment can reach it; a later pay from another instance overwrites it.
        GooglePayPayment.onState = onState
        AutoResolveHelper.resolveTask(
            paymentsClient.loadPaymentData(PaymentDataRequest.fromJson(request(stripePublishableKey).toString())),
            activity,
            GooglePayPayment.REQUEST_CODE
        )
    }

    /**
     * With key "k", the card entry gains tokenizationSpecification {type PAYMENT_GATEWAY,
     * parameters {gateway stripe, stripe:publishableKey k}}; with null it has none, which
     * isReadyToPay accepts.
     */
    private fun request(stripePublishableKey: String?) = JSONObject()
        .put("apiVersion", 2)
        .put("apiVersionMinor", 0)
        .put("allowedPaymentMethods", JSONArray().put(JSONObject()
            .put("type", "CARD")
            .put("parameters", JSONObject()
                .put("allowedAuthMethods", JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
                .put("allowedCardNetworks", JSONArray().put("MASTERCARD").put("VISA")))
            .apply {
                // apply acts on the card object, so the spec lands inside that
                // allowedPaymentMethods entry.
                stripePublishableKey?.let {
                    put("tokenizationSpecification", JSONObject()
                        .put("type", "PAYMENT_GATEWAY")
                        .put("parameters", JSONObject().put("gateway", "stripe").put("stripe:publishableKey", it)))
                }
            }))
}
