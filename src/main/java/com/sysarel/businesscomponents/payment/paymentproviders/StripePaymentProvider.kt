/*
 * Saves card, SEPA debit, PayPal, iDEAL and Bancontact payment methods by confirming a Stripe
 * setup intent against the client secret given at construction. Each create method stores its
 * callback in fields, builds PaymentMethodCreateParams and starts confirmSetupIntent. The outcome
 * arrives only when the host passes the activity result to setupIntent, which hands it to the
 * shared callback. Because each call overwrites those fields, one instance serves one pending
 * setup at a time, and the last registered onResult gets the outcome.
 */
package com.sysarel.businesscomponents.payment.paymentproviders

import android.content.Intent
import androidx.fragment.app.Fragment
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentConfiguration
import com.stripe.android.SetupIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.MandateDataParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.sysarel.businesscomponents.payment.paymentproviders.card.CardPaymentProviderAbstract
import com.sysarel.businesscomponents.payment.paymentproviders.card.CardValidation
import com.sysarel.businesscomponents.payment.paymentproviders.sepa.SepaFleet
import com.sysarel.businesscomponents.payment.paymentproviders.sepa.SepaPaymentProviderAbstract
import com.sysarel.fleetapi.model.PaymentMethods

class StripePaymentProvider(
    private val fragment: Fragment,
    apiKey: String,
    private val clientSecret: String
) : CardPaymentProviderAbstract,
    SepaPaymentProviderAbstract,
    BancontactPaymentProviderAbstract,
    IdealPaymentProviderAbstract,
    PayPalPaymentProviderAbstract {
    
    /**
     * requireActivity throws IllegalStateException unless the fragment is attached, so the
     * provider must be built while the fragment has an activity.
     */
    private val stripe: Stripe = Stripe(fragment.requireActivity(), apiKey)
    private lateinit var paymentMethodCreateParams: PaymentMethodCreateParams
    private var cardMetaData = mapOf<String, String>()
    private var returnUrl: String? = null
    /**
     * Defaults to a no-op, so an outcome that arrives before any create call is dropped; each
     * create method replaces it.
     */
    private var onResult: ((PaymentMethods?, Exception?) -> Unit) = { _, _ -> }

    /**
     * Runs after stripe is created, because property initializers and init blocks execute in
     * declaration order. It registers the same key with PaymentConfiguration for the SDK.
     */
    init {
        PaymentConfiguration.init(fragment.requireActivity(), apiKey)
    }

    /**
     * Built once and reused for every setup result. It reads onResult and cardMetaData at call
     * time, so it sees whatever the latest create call stored.
     */
    private val apiCallback = getSetupCallback()

    override fun createCard(
        cardMetaData: Map<String, String>,
        billingDetails: BillingDetails,
        onResult: (PaymentMethods?, Exception?) -> Unit,
        onValidate: (CardValidation) -> Unit
    ) {
        this.onResult = onResult
        // Kept because the success callback builds the card label from the stored brand and number
        // entries, not from the Stripe response.
        this.cardMetaData = cardMetaData

        // Expiry is read as the two leading month digits and the two trailing year digits, so
        // "04/27" gives month 4 and year 27. A non-digit pair throws NumberFormatException, and a
        // missing entry leaves both values null.
        val card = PaymentMethodCreateParams.Card.Builder()
            .setNumber(cardMetaData["number"])
            .setCvc(cardMetaData["cvc"])
            .setExpiryMonth(cardMetaData["expiry"]?.substring(0,2)?.toInt())
            .setExpiryYear(cardMetaData["expiry"]?.takeLast(2)?.toInt())
            .build()

        paymentMethodCreateParams = PaymentMethodCreateParams.create(
            card,
            billingDetails = getBillingDetails(
                email = billingDetails.email
            )
        )

        stripe.confirmSetupIntent(
            fragment,
            getConfirmIntentParams(paymentMethodCreateParams))
    }

    override fun createDirectDebit(
        directDebit: SepaFleet,
        billingDetails: BillingDetails,
        onResult: (PaymentMethods?, Exception?) -> Unit
    ) {
        this.onResult = onResult

        val debit = PaymentMethodCreateParams.SepaDebit(iban = directDebit.iban)

        // For SEPA, iDEAL and Bancontact the account holder name comes from billingDetails.name,
        // while the card path sends only the email.
        this.paymentMethodCreateParams = PaymentMethodCreateParams.create(
            sepaDebit = debit,
            billingDetails = getBillingDetails(
                email = billingDetails.email,
                accountHolderName = billingDetails.name
            )
        )

        stripe.confirmSetupIntent(
            fragment,
            getConfirmIntentParams(paymentMethodCreateParams)
        )
    }

    override fun createPaypal(
        billingDetails: BillingDetails,
        returnUrl: String,
        onResult: (PaymentMethods?, Exception?) -> Unit
    ) {
        this.returnUrl = returnUrl
        this.onResult = onResult
        // PayPal sends no billing details and, unlike the other methods, is confirmed with online
        // mandate data rather than through getConfirmIntentParams.
        paymentMethodCreateParams = PaymentMethodCreateParams.createPayPal()

        val mandateDataParams = MandateDataParams(MandateDataParams.Type.Online.DEFAULT)
        stripe.confirmSetupIntent(
            fragment,
            ConfirmSetupIntentParams.create(
                paymentMethodCreateParams,
                clientSecret,
                mandateDataParams
            )
        )
    }

    override fun createIdeal(
        ideal: IdealFleet,
        billingDetails: BillingDetails,
        returnUrl: String,
        onResult: (PaymentMethods?, Exception?) -> Unit
    ) {
        this.returnUrl = returnUrl
        this.onResult = onResult

        paymentMethodCreateParams = PaymentMethodCreateParams.create(
            ideal = PaymentMethodCreateParams.Ideal(bank = ideal.bank),
            billingDetails = getBillingDetails(
                email = billingDetails.email,
                accountHolderName = billingDetails.name
            )
        )

        stripe.confirmSetupIntent(
            fragment,
            getConfirmIntentParams(paymentMethodCreateParams)
        )
    }

    override fun createBancontact(
        billingDetails: BillingDetails,
        returnUrl: String,
        onResult: (PaymentMethods?, Exception?) -> Unit
    ) {
        this.returnUrl = returnUrl
        this.onResult = onResult

        paymentMethodCreateParams = PaymentMethodCreateParams.createBancontact(
            billingDetails = getBillingDetails(
                email = billingDetails.email,
                accountHolderName = billingDetails.name
            )
        )

        // Unlike the other methods, this confirmation is started from the host activity rather
        // than the fragment.
        stripe.confirmSetupIntent(
            fragment.requireActivity(),
            getConfirmIntentParams(paymentMethodCreateParams)
        )
    }

    /**
     * Shared by the card, SEPA, iDEAL and Bancontact paths; it pairs the params with the
     * constructor's client secret and adds no mandate data.
     */
    private fun getConfirmIntentParams(
        paymentMethodCreateParams: PaymentMethodCreateParams
    ): ConfirmSetupIntentParams {
        return ConfirmSetupIntentParams.create(
            paymentMethodCreateParams = paymentMethodCreateParams,
            clientSecret = clientSecret
        )
    }

    /**
     * accountHolderName defaults to null, which the card path relies on to send an email-only
     * record.
     */
    private fun getBillingDetails(
        email: String?,
        accountHolderName: String? = null
    ): PaymentMethod.BillingDetails {
        return PaymentMethod.BillingDetails(
            email = email,
            name = accountHolderName
        )
    }

    private fun getSetupCallback(): ApiResultCallback<SetupIntentResult> {
        return object : ApiResultCallback<SetupIntentResult> {
            override fun onSuccess(result: SetupIntentResult) {
                // The first matching branch picks the label. A card uses the stored metadata, so
                // brand B with a number ending 4242 gives "B •••• 4242". SEPA joins the reported
                // country and last four digits. iDEAL, Bancontact and PayPal get fixed names, and
                // anything else, including a null payment method, gets the undefined label.
                val paymentMethod = when {
                    result.intent.paymentMethod?.card != null -> {
                        "${cardMetaData["brand"]} •••• ${cardMetaData["number"]?.takeLast(4)}"
                    }
                    result.intent.paymentMethod?.sepaDebit != null -> {
                        "${result.intent.paymentMethod?.sepaDebit?.country} ${result.intent.paymentMethod?.sepaDebit?.last4}"
                    }
                    result.intent.paymentMethod?.ideal != null -> {
                        IDEAL_PAYMENT_METHOD
                    }
                    result.intent.paymentMethod?.type == PaymentMethod.Type.Bancontact -> {
                        BANCONTACT_PAYMENT_METHOD
                    }
                    result.intent.paymentMethod?.type == PaymentMethod.Type.PayPal -> {
                        PAYPAL_PAYMENT_METHOD
                    }
                    else -> {
                        UNDEFINED_PAYMENT_METHOD
                    }
                }

                // The payment method ID comes from the confirmed intent, and the error argument is
                // null on success.
                onResult(
                    PaymentMethods(
                        paymentMethod = paymentMethod,
                        paymentMethodId = result.intent.paymentMethodId
                    ),
                    null
                )
            }
            override fun onError(e: Exception) {
                onResult(null, e)
            }
        }
    }

    companion object {
        private const val UNDEFINED_PAYMENT_METHOD = "Undefined Payment Method"
        private const val IDEAL_PAYMENT_METHOD = "iDEAL"
        private const val BANCONTACT_PAYMENT_METHOD = "Bancontact"
        private const val PAYPAL_PAYMENT_METHOD = "PayPal"
    }

    /**
     * The host must call this with the activity result after confirmSetupIntent, or onResult never
     * runs. onSetupResult decides whether the request code belongs to a setup confirmation.
     */
    fun setupIntent(requestCode: Int, data: Intent) {
        stripe.onSetupResult(requestCode, data, apiCallback)
    }
}
