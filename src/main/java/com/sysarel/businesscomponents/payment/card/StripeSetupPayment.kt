/*
 * Runs a flow that subclasses specialise by payment type. start stores the billing details and
 * return URL and asks the backend for credentials. The credentials observer builds a
 * StripePaymentProvider and calls the subclass's create. A created method is tagged with the
 * gateway and type and sent to createPaymentMethod, whose observer reports to the result callback.
 * The fragment must pass Stripe's activity results to setupIntent while the provider exists.
 */
package com.sysarel.businesscomponents.payment.card

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.payment.paymentproviders.BillingDetails
import com.sysarel.businesscomponents.payment.paymentproviders.StripePaymentProvider
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentTypes
import com.sysarel.fleetapi.model.Resource

/**
 * Adds a payment method of one type through Stripe from the fragment: the backend hands out a setup
 * intent for the type, Stripe confirms it (the fragment forwards Stripe's activity result to
 * setupIntent), and the confirmed method is stored on the backend. The result callback gets the
 * failure, or the stored method.
 */
abstract class StripeSetupPayment(private val fragment: Fragment, private val paymentType: PaymentTypes) {

    // A view model of its own, so credentials and results of an earlier flow never reach this one.
    private val viewModel = ViewModelProvider(fragment)["${javaClass.name}@${System.identityHashCode(this)}", PaymentCardViewModel::class.java]
    /**
     * Created anew for each credentials response. setupIntent has nothing to forward to while this
     * is null.
     */
    private var provider: StripePaymentProvider? = null
    /**
     * The method as sent to the backend. It is handed to the callback when that save succeeds.
     */
    private var created: PaymentMethods? = null
    /**
     * Takes the exception first and the method second, the reverse order of create's onResult.
     */
    private var resultCallback: ((Exception?, PaymentMethods?) -> Unit)? = null
    /**
     * Set by start and read only when credentials arrive. A second start before the first response
     * therefore changes the details the first response uses.
     */
    private var billingDetails = BillingDetails()
    private var returnUrl = ""

    init {
        // Observing the fragment's lifecycle ends delivery when the fragment is destroyed. Loading
        // resources carry no data and leave at the destructuring below.
        viewModel.getPaymentCredentialsLiveData.observe(fragment) { resource ->
            if (resource is Resource.Error) resultCallback?.invoke(Exception(resource.message), null)
            // The data splits into the client secret and the gateway. The gateway may be null,
            // which leaves gatewayId null.
            val (secret, gateway) = resource.data ?: return@observe
            val provider = StripePaymentProvider(fragment, fragment.getString(R.string.stripe_publishable_key), secret)
            this.provider = provider
            create(provider, billingDetails, returnUrl) { paymentMethod, exception ->
                if (paymentMethod == null) resultCallback?.invoke(exception, null)
                else {
                    // The backend's gateway id and this flow's type id replace whatever the Stripe
                    // result carried.
                    created = paymentMethod.copy(gatewayId = gateway?.id, paymentType = paymentType.paymentTypeId)
                    // created was assigned on the line above, so the assertion holds.
                    viewModel.createPaymentMethod(created!!)
                }
            }
        }
        viewModel.createPaymentMethodLiveData.observe(fragment) { resource ->
            if (resource is Resource.Success) resultCallback?.invoke(null, created)
            else if (resource is Resource.Error) resultCallback?.invoke(Exception(resource.message), null)
        }
    }

    fun setResultCallback(callback: (Exception?, PaymentMethods?) -> Unit) {
        resultCallback = callback
    }

    /** Starts the flow for the customer with this email and name; returnUrl is where the bank's page returns to. */
    protected fun start(email: String?, name: String, returnUrl: String) {
        billingDetails = BillingDetails(email = email, name = name)
        this.returnUrl = returnUrl
        // Each call starts a fresh credentials request, and every response that arrives runs
        // create again.
        viewModel.getPaymentCredentials(paymentType)
    }

    protected abstract fun create(
        provider: StripePaymentProvider,
        billingDetails: BillingDetails,
        returnUrl: String,
        onResult: (PaymentMethods?, Exception?) -> Unit
    )

    fun setupIntent(requestCode: Int, data: Intent) {
        // Results that arrive before credentials, or after onDestroy, find no provider and are
        // dropped.
        provider?.setupIntent(requestCode, data)
    }

    /** Drops the callback, so a late result reaches nobody. */
    fun onDestroy() {
        resultCallback = null
        // Clearing the provider also makes setupIntent ignore results that arrive later.
        provider = null
    }
}
