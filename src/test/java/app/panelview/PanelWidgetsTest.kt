package app.panelview

import android.app.Application
import android.content.Intent
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.api.CardPaymentRegistration.PaymentCardErrorField
import com.stripe.android.Stripe
import com.sysarel.businesscomponents.payment.card.PaymentCardViewModel
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.model.PaymentGateways
import com.sysarel.fleetapi.model.PaymentTypes
import com.sysarel.fleetapi.startBackend
import com.sysarel.fleetapi.stopBackend
import com.sysarel.fleetapi.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The panels' payment forms: the registration card form's checks, and adding a card through Stripe and the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PanelWidgetsTest {

    /** The activity hands Stripe's result to the form, as MainActivity does through the panel. */
    class HostActivity : FragmentActivity() {
        var form: PanelWidgetAddPaymentMethod? = null

        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = viewModelFactory { initializer { PaymentCardViewModel(FleetAPI(this@HostActivity)) } }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            form?.setupIntent(requestCode, data)
        }
    }

    private lateinit var activity: HostActivity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        startBackend(activity)
    }

    @After
    fun tearDown() {
        Stripe.setUpPaymentMethodId = null
        stopBackend()
    }

    private fun LinearLayout.fill(vararg texts: String) = texts.forEachIndexed { i, text -> (getChildAt(i) as EditText).setText(text) }

    @Test
    fun registrationCardFormNamesTheFieldToMend() {
        val form = PanelWidgetCardPaymentRegistration(activity)
        var valid = true
        form.isValid().subscribe { valid = it }

        form.fill("4242 4242 4242 4242", "13/30", "123")
        assertFalse(valid)
        assertEquals(PaymentCardErrorField.PAYMENT_CARD_EXPIRY_DATE_ERROR, form.submit().blockingFirst().invalidField)

        form.fill("4242 4242 4242 4242", "12/30", "123")
        assertTrue(valid)
        val answer = form.submit().blockingFirst()
        assertEquals(PaymentCardErrorField.PAYMENT_CARD_NO_ERROR, answer.invalidField)
        assertFalse(answer.isSuccessful)
        assertTrue(answer.allowSamePaymentMethodRetry())
    }

    @Test
    fun creditCardIsStoredOnlyOnceStripeSetsItUp() {
        val api = FleetAPI(activity)
        val form = PanelWidgetAddCreditCard(activity).also { activity.form = it; activity.setContentView(it) }
        var result: PanelWidgetAddPaymentMethod.Failure? = null
        var answered = false
        form.setResultCallback { result = it; answered = true }
        form.init("alex@example.com")
        form.fill("4242424242424242", "04/30", "123")

        form.getChildAt(3).performClick()
        waitFor { answered }
        assertEquals("No payment method was set up", result!!.error)
        assertTrue(api.payment.fetchPaymentMethods().blockingGet().data!!.isEmpty())

        Stripe.setUpPaymentMethodId = "pm_card"
        answered = false
        form.getChildAt(3).performClick()
        waitFor { answered }
        assertNull(result)
        val stored = api.payment.fetchPaymentMethods().blockingGet().data!!.single()
        assertEquals("pm_card", stored.paymentMethodId)
        assertEquals(PaymentTypes.CREDIT_CARD.paymentTypeId, stored.paymentType)
        assertEquals(PaymentGateways.STRIPE.providerId, stored.gatewayId)
    }
}
