/*
 * Builds a vertical form of text fields and a save button that adds a payment method. Subclasses
 * add their fields and implement create, which reads them and calls the Stripe provider. init
 * wraps that create in a StripeSetupPayment subclass, which names the resulting method after the
 * type's string and maps anything thrown to an invalid-card message. The setup's result reaches
 * the callback as null or a Failure, and setupIntent forwards the hosting screen's activity result
 * to the setup.
 */
package app.panelview

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.R
import com.stripe.android.model.CardBrand
import com.sysarel.businesscomponents.payment.card.StripeSetupPayment
import com.sysarel.businesscomponents.payment.paymentproviders.BillingDetails
import com.sysarel.businesscomponents.payment.paymentproviders.StripePaymentProvider
import com.sysarel.businesscomponents.payment.paymentproviders.sepa.SepaFleet
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentTypes

/**
 * The payment-profile panels' form for adding a payment method through Stripe: the backend hands
 * out a setup intent, StripePaymentProvider confirms it against the hosting screen (whose result
 * comes back through setupIntent) and labels the method, which is stored on the backend under its
 * type's name. The result callback gets null, or the failure.
 */
abstract class PanelWidgetAddPaymentMethod(context: Context, attrs: AttributeSet?, private val paymentType: PaymentTypes, private val typeName: Int) :
    LinearLayout(context, attrs) {

    class Failure(val error: String?)

    private var setup: StripeSetupPayment? = null
    /**
     * A no-op until setResultCallback is called, so any result before then is dropped.
     */
    private var resultCallback: (Failure?) -> Unit = {}

    init {
        orientation = VERTICAL
    }

    /** Confirms what was typed through the provider; throws when it can't be read. */
    protected abstract fun create(provider: StripePaymentProvider, billingDetails: BillingDetails, onResult: (PaymentMethods?, Exception?) -> Unit)

    /**
     * Adds the field at the bottom of the form when it is called; subclass properties are set in
     * declaration order, so the fields appear in that order, and the button that init adds comes
     * after them.
     */
    protected fun field(hint: Int) = EditText(context).also {
        it.setHint(hint)
        it.isSingleLine = true
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** A screen hosting the form passes itself; a panel's form confirms against PanelFragment, which posts Stripe's result on the bus. */
    fun init(email: String?, host: Fragment? = null) {
        // Without a host, the context must be a FragmentActivity holding a fragment in
        // placeholder_menu, or the cast or the !! throws.
        val setup = object : StripeSetupPayment(host ?: (context as FragmentActivity).supportFragmentManager.findFragmentById(R.id.placeholder_menu)!!, paymentType) {
            fun start() = start(email, "", "")

            // Anything thrown by the subclass's create becomes onResult(null, invalid-card error);
            // a successful method is copied with its name set to typeName's string.
            override fun create(provider: StripePaymentProvider, billingDetails: BillingDetails, returnUrl: String, onResult: (PaymentMethods?, Exception?) -> Unit) =
                runCatching { this@PanelWidgetAddPaymentMethod.create(provider, billingDetails) { method, e -> onResult(method?.copy(name = context.getString(typeName)), e) } }
                    .getOrElse { onResult(null, Exception(context.getString(R.string.registration_card_data_card_invalid))) }
        }
        // A null error means success, so the callback gets null; otherwise only the error's
        // message is kept.
        setup.setResultCallback { e, _ -> resultCallback(e?.let { Failure(it.message) }) }
        this.setup = setup
        addView(Button(context).apply {
            setText(R.string.payment_profile_add_method_save)
            // Each tap starts a new confirmation.
            setOnClickListener { setup.start() }
        })
    }

    fun setResultCallback(callback: (Failure?) -> Unit) {
        resultCallback = callback
    }

    fun setupIntent(requestCode: Int, data: Intent?) {
        // A null Intent is dropped, and before init there is no setup to forward it to.
        data?.let { setup?.setupIntent(requestCode, it) }
    }
}

/** Adds a credit card: number, expiry date (MM/YY) and CVC. */
class PanelWidgetAddCreditCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    PanelWidgetAddPaymentMethod(context, attrs, PaymentTypes.CREDIT_CARD, R.string.payment_profile_payment_method_type_creditcard) {

    private val number = field(R.string.registration_card_data_hint_card_number)
    private val expiry = field(R.string.registration_card_data_hint_expiry_date)
    private val cvc = field(R.string.registration_card_data_hint_cvc)

    override fun create(provider: StripePaymentProvider, billingDetails: BillingDetails, onResult: (PaymentMethods?, Exception?) -> Unit) {
        val card = number.text.toString()
        // The brand is derived from the typed number, so it follows whatever digits are in the
        // field.
        val typed = mapOf("number" to card, "cvc" to cvc.text.toString(), "expiry" to expiry.text.toString(), "brand" to CardBrand.fromCardNumber(card).displayName)
        provider.createCard(typed, billingDetails, onResult) {}
    }
}

/** Adds a SEPA direct debit: the account holder and the IBAN. */
class PanelWidgetAddDebitCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    PanelWidgetAddPaymentMethod(context, attrs, PaymentTypes.DIRECT_DEBIT, R.string.payment_profile_payment_method_type_sepa_debitcard) {

    private val name = field(R.string.payment_profile_add_direct_debit_hint_name)
    private val iban = field(R.string.payment_profile_add_direct_debit_hint_iban)

    /**
     * The typed account holder replaces the name in the billing details passed in.
     */
    override fun create(provider: StripePaymentProvider, billingDetails: BillingDetails, onResult: (PaymentMethods?, Exception?) -> Unit) =
        provider.createDirectDebit(SepaFleet(iban.text.toString()), billingDetails.copy(name = name.text.toString()), onResult)
}
