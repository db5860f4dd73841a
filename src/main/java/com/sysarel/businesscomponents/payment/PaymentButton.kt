/*
 * Turns the inflated Google Pay button into a working control once init() is called. init() must
 * run before viewModel or paymentType are touched, and after the view can reach its
 * ComponentActivity. It links the activity-scoped PaymentViewModel, a GooglePayPaymentMethod whose
 * state changes go to GooglePayStateHandler, and the button's click handler. It then starts the
 * gateway fetch and the availability check, both of which answer asynchronously.
 */
package com.sysarel.businesscomponents.payment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.databinding.ViewGooglePayButtonBinding
import com.sysarel.customcomponents.extension.getActivity
import com.sysarel.fleetapi.model.Resource
import com.sysarel.payment.googlepay.GooglePayPaymentMethod
import io.reactivex.subjects.PublishSubject

/**
 * The Google Pay button: shown once the device can pay with Google Pay, it opens Google Pay's sheet and
 * stores the card it returns as a payment method. sendPaymentDataSubject tells whether that worked.
 */
class PaymentButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** The payment method behind the button. */
    class PaymentType(val paymentMethod: GooglePayPaymentMethod)

    /**
     * Passing attachToParent true adds the button as this FrameLayout's child during construction.
     */
    val googlePayButtonBinding = ViewGooglePayButtonBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * A PublishSubject replays nothing, so only subscribers present when the backend answers
     * receive true or false.
     */
    val sendPaymentDataSubject: PublishSubject<Boolean> = PublishSubject.create()
    lateinit var viewModel: PaymentViewModel
    lateinit var paymentType: PaymentType

    fun init() {
        val activity = getActivity() as ComponentActivity
        viewModel = ViewModelProvider(activity)[PaymentViewModel::class.java]
        paymentType = PaymentType(GooglePayPaymentMethod(activity) { state ->
            GooglePayStateHandler(this, viewModel.paymentResponseLiveData.value ?: Resource.loading(null))(state)
        })
        // Visibility follows each availability value the payment method emits.
        paymentType.paymentMethod.visibilitySubject.subscribe { visibility = if (it) VISIBLE else GONE }
        viewModel.addPaymentMethodLiveData.observe(activity) {
            // Loading resources are ignored; only a final success or error is forwarded.
            if (it is Resource.Success) sendPaymentDataSubject.onNext(true)
            else if (it is Resource.Error) sendPaymentDataSubject.onNext(false)
        }
        googlePayButtonBinding.root.setOnClickListener {
            // Disabling on tap keeps a second tap from opening another payment sheet while one is
            // in progress.
            it.isEnabled = false
            paymentType.paymentMethod.pay(context.getString(R.string.stripe_publishable_key))
        }
        // The two requests are independent. The click handler is already set, so a tap can come
        // before the gateway response arrives.
        viewModel.fetchPaymentGateway()
        paymentType.paymentMethod.checkAvailability()
    }
}
