package app.panelview

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.R
import com.stripe.android.ApiResultCallback
import com.stripe.android.SetupIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.sysarel.businesscomponents.payment.card.PaymentCardViewModel
import com.sysarel.fleetapi.model.PaymentGateway
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentTypes
import com.sysarel.fleetapi.model.Resource

/**
 * The payment-profile panels' form for adding a payment method through Stripe: the backend hands
 * out a setup intent, Stripe confirms it against the activity (whose result comes back through
 * setupIntent), and the confirmed method is stored on the backend. The result callback gets null,
 * or the failure.
 */
abstract class PanelWidgetAddPaymentMethod(context: Context, attrs: AttributeSet?, private val paymentType: PaymentTypes) :
    LinearLayout(context, attrs) {

    class Failure(val error: String?)

    private val activity get() = context as FragmentActivity
    private var host: Fragment? = null
    private val viewModel by lazy { ViewModelProvider(host ?: activity as ViewModelStoreOwner)[PaymentCardViewModel::class.java] }
    private var email: String? = null
    private var stripe: Stripe? = null
    private var gateway: PaymentGateway? = null
    private var resultCallback: (Failure?) -> Unit = {}

    init {
        orientation = VERTICAL
    }

    protected abstract fun createParams(billingDetails: PaymentMethod.BillingDetails): PaymentMethodCreateParams

    protected fun field(hint: Int) = EditText(context).also {
        it.setHint(hint)
        it.isSingleLine = true
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** A screen hosting the form passes itself: the form's view model and observers then end with that screen. */
    fun init(email: String?, host: Fragment? = null) {
        this.email = email
        this.host = host
        val owner: LifecycleOwner = host?.viewLifecycleOwner ?: activity
        addView(Button(context).apply {
            setText(R.string.payment_profile_add_method_save)
            setOnClickListener { viewModel.getPaymentCredentials(paymentType) }
        })
        viewModel.getPaymentCredentialsLiveData.observe(owner) { resource ->
            val (secret, gateway) = resource.data ?: return@observe
            this.gateway = gateway
            val params = runCatching { createParams(PaymentMethod.BillingDetails(email = email)) }
                .getOrElse { return@observe resultCallback(Failure(context.getString(R.string.registration_card_data_card_invalid))) }
            stripe = Stripe(activity, context.getString(R.string.stripe_publishable_key))
                .apply { confirmSetupIntent(activity, ConfirmSetupIntentParams.create(params, secret)) }
        }
        viewModel.createPaymentMethodLiveData.observe(owner) {
            if (it is Resource.Success) resultCallback(null) else if (it is Resource.Error) resultCallback(Failure(it.message))
        }
    }

    fun setResultCallback(callback: (Failure?) -> Unit) {
        resultCallback = callback
    }

    fun setupIntent(requestCode: Int, data: Intent?) {
        stripe?.onSetupResult(requestCode, data, object : ApiResultCallback<SetupIntentResult> {
            override fun onSuccess(result: SetupIntentResult) = viewModel.createPaymentMethod(
                PaymentMethods(paymentMethodId = result.intent.paymentMethodId, gatewayId = gateway?.id, paymentType = paymentType.paymentTypeId)
            )

            override fun onError(e: Exception) = resultCallback(Failure(e.message))
        })
    }
}

/** Adds a credit card: number, expiry date (MM/YY) and CVC. */
class PanelWidgetAddCreditCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    PanelWidgetAddPaymentMethod(context, attrs, PaymentTypes.CREDIT_CARD) {

    private val number = field(R.string.registration_card_data_hint_card_number)
    private val expiry = field(R.string.registration_card_data_hint_expiry_date)
    private val cvc = field(R.string.registration_card_data_hint_cvc)

    override fun createParams(billingDetails: PaymentMethod.BillingDetails) = PaymentMethodCreateParams.create(
        PaymentMethodCreateParams.Card.Builder()
            .setNumber(number.text.toString())
            .setCvc(cvc.text.toString())
            .setExpiryMonth(expiry.text.substring(0, 2).toInt())
            .setExpiryYear(expiry.text.takeLast(2).toString().toInt())
            .build(),
        billingDetails,
    )
}

/** Adds a SEPA direct debit: the account holder and the IBAN. */
class PanelWidgetAddDebitCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    PanelWidgetAddPaymentMethod(context, attrs, PaymentTypes.DIRECT_DEBIT) {

    private val name = field(R.string.payment_profile_add_direct_debit_hint_name)
    private val iban = field(R.string.payment_profile_add_direct_debit_hint_iban)

    override fun createParams(billingDetails: PaymentMethod.BillingDetails) = PaymentMethodCreateParams.create(
        PaymentMethodCreateParams.SepaDebit(iban.text.toString()),
        PaymentMethod.BillingDetails(billingDetails.email, name.text.toString()),
    )
}
