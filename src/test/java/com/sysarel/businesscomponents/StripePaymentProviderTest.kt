package com.sysarel.businesscomponents

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.stripe.android.Stripe
import com.sysarel.businesscomponents.payment.paymentproviders.BillingDetails
import com.sysarel.businesscomponents.payment.paymentproviders.StripePaymentProvider
import com.sysarel.fleetapi.model.PaymentMethods
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Adding a card through StripePaymentProvider, with the Stripe stand-in answering. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StripePaymentProviderTest {

    /** Forwards Stripe's activity result, as the app's payment screens do. */
    class HostFragment : Fragment() {
        var provider: StripePaymentProvider? = null

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (data != null) provider?.setupIntent(requestCode, data)
        }
    }

    private val card = mapOf("number" to "4242424242424242", "cvc" to "123", "expiry" to "04/27", "brand" to "Visa")

    @After
    fun resetStandIn() {
        Stripe.setUpPaymentMethodId = null
    }

    @Test
    fun aCardIsNotSetUpUnlessStripeSetsUpAPaymentMethod() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = HostFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
        fragment.provider = StripePaymentProvider(fragment, "pk_test", "seti_1_secret_1")

        var result: Pair<PaymentMethods?, Exception?>? = null
        fragment.provider!!.createCard(card, BillingDetails(email = "alex@example.com"), { method, e -> result = method to e }, {})
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(result!!.first)
        assertEquals("No payment method was set up", result!!.second!!.message)

        Stripe.setUpPaymentMethodId = "pm_1"
        fragment.provider!!.createCard(card, BillingDetails(email = "alex@example.com"), { method, e -> result = method to e }, {})
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PaymentMethods(paymentMethod = "Visa •••• 4242", paymentMethodId = "pm_1"), result!!.first)
        assertNull(result!!.second)
    }
}
