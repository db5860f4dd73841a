/*
 * Adds PayPal and iDEAL payment methods against a backend started with startBackend and reads back
 * what was stored through FleetAPI. PayPalClient.approvedAccountEmail and
 * Stripe.setUpPaymentMethodId are static switches that decide what the billing clients report.
 * tearDown nulls both switches and stops the backend, so no test sees another's state. Results
 * arrive on callbacks, so each test polls the captured variables with waitFor before asserting.
 * HostFragment acts as the payment screen: it supplies PaymentCardViewModel through its default
 * factory and forwards activity results to CreateIdealPayment.
 */
package com.sysarel.businesscomponents

import com.sysarel.fleetapi.startBackend
import com.sysarel.fleetapi.stopBackend
import com.sysarel.fleetapi.waitFor
import android.app.Application
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.braintreepayments.api.PayPalClient
import com.stripe.android.Stripe
import com.sysarel.businesscomponents.payment.card.CreateIdealPayment
import com.sysarel.businesscomponents.payment.card.PaymentCardViewModel
import com.sysarel.businesscomponents.payment.paymentmethods.paypal.PayPalHandler
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.model.PaymentGateways
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentTypes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Adding PayPal and iDEAL as the payment screens do, with the billing stand-ins and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentMethodFlowsTest {

    /** A payment screen: its view models reach the backend, and it forwards Stripe's result. */
    class HostFragment : Fragment() {
        /**
         * Set by the test after the fragment is added; while it is null, onActivityResult drops
         * every result.
         */
        var ideal: CreateIdealPayment? = null

        /**
         * The factory builds the view model on a FleetAPI from requireContext(), so it works only
         * once the fragment is attached.
         */
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = viewModelFactory { initializer { PaymentCardViewModel(FleetAPI(requireContext())) } }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // Results without data are ignored; the request code and data are passed on unchanged.
            if (data != null) ideal?.setupIntent(requestCode, data)
        }
    }

    private lateinit var activity: FragmentActivity
    private lateinit var api: FleetAPI

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The backend is started before the FleetAPI used for reading back stored methods is
        // built.
        startBackend(activity)
        api = FleetAPI(activity)
    }

    @After
    fun tearDown() {
        // Static switches outlive the test, so they are cleared here for the next one.
        PayPalClient.approvedAccountEmail = null
        Stripe.setUpPaymentMethodId = null
        stopBackend()
    }

    @Test
    fun payPalIsStoredOnlyOnceAnAccountIsApproved() {
        PayPalHandler.init(activity)
        var error: Throwable? = null
        // With no approved account, adding fails with the message checked below.
        PayPalHandler.addPayPalPaymentMethod({}, { error = it })
        waitFor { error != null }
        assertEquals("No PayPal account was set up", error!!.message)
        // blockingGet waits for the fetch; an empty list shows the failed attempt stored nothing.
        assertTrue(api.payment.fetchPaymentMethods().blockingGet().data!!.isEmpty())

        PayPalClient.approvedAccountEmail = "alex@example.com"
        var added = false
        // The error callback rethrows as an AssertionError, so an unexpected failure is not
        // silently ignored.
        PayPalHandler.addPayPalPaymentMethod({ added = true }, { throw AssertionError(it) })
        waitFor { added }
        // single() also checks that exactly one method was stored, typed PAYPAL on the BRAINTREE
        // gateway with the approved email as its paymentMethod.
        val stored = api.payment.fetchPaymentMethods().blockingGet().data!!.single()
        assertEquals(PaymentTypes.PAYPAL.paymentTypeId, stored.paymentType)
        assertEquals(PaymentGateways.BRAINTREE.providerId, stored.gatewayId)
        assertEquals("alex@example.com", stored.paymentMethod)
    }

    @Test
    fun iDealIsStoredWithTheStripeGatewayOnceStripeSetsItUp() {
        val fragment = HostFragment()
        // commitNow attaches the fragment synchronously, so requireContext works when
        // CreateIdealPayment uses it.
        activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
        // Stripe will report "pm_ideal" as the set-up id, which must come back as the stored
        // paymentMethodId.
        Stripe.setUpPaymentMethodId = "pm_ideal"

        var result: Pair<Exception?, PaymentMethods?>? = null
        fragment.ideal = CreateIdealPayment(fragment).apply {
            setResultCallback { exception, paymentMethod -> result = exception to paymentMethod }
            createIdealPayment("alex@example.com", "Alex Rider", "https://example.com/payment-auth-complete")
        }
        waitFor { result != null }

        // On success the callback gets a null exception.
        assertEquals(null, result!!.first)
        val stored = api.payment.fetchPaymentMethods().blockingGet().data!!.single()
        assertEquals("iDEAL", stored.paymentMethod)
        assertEquals("pm_ideal", stored.paymentMethodId)
        assertEquals(PaymentTypes.IDEAL.paymentTypeId, stored.paymentType)
        assertEquals(PaymentGateways.STRIPE.providerId, stored.gatewayId)
    }

    @Test
    fun aSetupRequestThatFailsReachesTheResultCallback() {
        val fragment = HostFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
        // With the backend stopped before the request, the setup request has to fail.
        stopBackend()

        var result: Pair<Exception?, PaymentMethods?>? = null
        CreateIdealPayment(fragment).apply {
            setResultCallback { exception, paymentMethod -> result = exception to paymentMethod }
            createIdealPayment("alex@example.com", "Alex Rider", "https://example.com/payment-auth-complete")
        }
        waitFor { result != null }
        // A failure gives a non-null exception and no payment method.
        assertTrue(result!!.first != null)
        assertEquals(null, result!!.second)
    }
}
