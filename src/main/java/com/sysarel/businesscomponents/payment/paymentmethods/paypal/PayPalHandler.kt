/*
 * Runs the whole setup as one chain of callbacks. The backend's Braintree setup is fetched, and
 * its client secret builds the BraintreeClient and PayPalClient. The vault flow is then started,
 * and the nonce it returns is saved to the backend as a PaymentMethods entry. init must run first,
 * because the stored activity builds the API, both clients and the flow. A failure at any step,
 * whether the fetch, the PayPal flow or the final save, ends in the same onErrorAction.
 */
package com.sysarel.businesscomponents.payment.paymentmethods.paypal

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.PayPalAccountNonce
import com.braintreepayments.api.PayPalClient
import com.braintreepayments.api.PayPalListener
import com.braintreepayments.api.PayPalVaultRequest
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.model.PaymentGateways
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentTypes

/**
 * Adds PayPal, through Braintree, as a payment method of the customer: the backend hands out the
 * Braintree client token, the user approves the account in PayPal's sheet, and the account's nonce is
 * stored on the backend as the new payment method.
 */
object PayPalHandler {

    private const val PAYPAL_NAME = "PayPal"

    /**
     * Shared by every call; holds the activity from the last call to init.
     */
    private var activity: FragmentActivity? = null

    /**
     * Binds the handler to the activity that shows PayPal's sheet; called when that activity is created.
     */
    fun init(activity: FragmentActivity) {
        this.activity = activity
    }

    /**
     * Whether the intent is PayPal's return to the app, whose URL scheme is "<scheme>.braintree".
     */
    fun isPayPalIntent(intent: Intent?, scheme: String): Boolean =
        intent?.data?.scheme == "$scheme.braintree"

    fun addPayPalPaymentMethod(onSuccessAction: () -> Unit, onErrorAction: (Throwable?) -> Unit) {
        // Without init, the call ends here in onErrorAction and nothing is requested.
        val activity = activity ?: return onErrorAction(IllegalStateException("PayPalHandler.init was not called"))
        val api = FleetAPI(activity)
        api.payment.fetchBraintreeSetup()
            .observeOnMain()
            .subscribe({ setup ->
                val token = setup.data?.clientSecret ?: return@subscribe onErrorAction(IllegalStateException("No Braintree client token"))
                val client = PayPalClient(activity, BraintreeClient(activity, token))
                // The listener is set before tokenizePayPalAccount, so the result of that flow
                // reaches it.
                client.setListener(object : PayPalListener {
                    override fun onPayPalSuccess(payPalAccountNonce: PayPalAccountNonce) {
                        // The account's email becomes the method's label, or "PayPal" when there
                        // is none; the nonce string is sent as paymentMethodId.
                        api.payment.addPaymentMethod(
                            PaymentMethods(
                                name = PAYPAL_NAME,
                                paymentMethod = payPalAccountNonce.email ?: PAYPAL_NAME,
                                gatewayId = PaymentGateways.BRAINTREE.providerId,
                                paymentType = PaymentTypes.PAYPAL.paymentTypeId,
                                paymentMethodId = payPalAccountNonce.string
                            )
                        ).observeOnMain().subscribe({ onSuccessAction() }, onErrorAction)
                    }

                    override fun onPayPalFailure(error: Exception) {
                        onErrorAction(error)
                    }
                })
                client.tokenizePayPalAccount(activity, PayPalVaultRequest())
            }, onErrorAction)
    }
}
