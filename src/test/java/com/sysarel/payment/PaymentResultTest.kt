/*
 * Feeds activity results to the static GooglePayPayment and PayfortPayment handlers and checks
 * what they report. Google Pay results go to the static onState listener as Success or Error
 * states. Payfort results call a failure callback only when the result is neither a paid page nor
 * a cancellation. Because the handlers are static, each test sets its own listener before sending
 * results.
 */
package com.sysarel.payment

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.payfort.fort.android.sdk.base.FortSdk
import com.sysarel.payment.googlepay.GooglePayPayment
import com.sysarel.payment.googlepay.GooglePayPaymentMethod.State
import com.sysarel.payment.payfort.PayfortPayment
import com.sysarel.payment.stripe.StripeResponseState
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The payment sheets' activity results, as MainActivity hands them on, become the states their callers act on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentResultTest {

    @Test
    fun googlePayResultBecomesSuccessWithTheStripeSourceOrAnError() {
        val states = mutableListOf<State>()
        // The states list fills in the order of the setStatus calls below, so each index matches
        // one call.
        GooglePayPayment.onState = { states += it }
        val token = """{"id":"tok_1"}"""
        // The token JSON is quoted into a string inside the payment data, which is how the
        // tokenization data carries it.
        val paid = PaymentData.toIntent(
            PaymentData.fromJson("""{"paymentMethodData":{"tokenizationData":{"token":${JSONObject.quote(token)}}}}""")
        )

        // The four calls send: OK with payment data, OK without data, cancelled, and the Google
        // Pay error code.
        GooglePayPayment.setStatus(GooglePayPayment.Status(paid, Activity.RESULT_OK))
        GooglePayPayment.setStatus(GooglePayPayment.Status(null, Activity.RESULT_OK))
        GooglePayPayment.setStatus(GooglePayPayment.Status(null, Activity.RESULT_CANCELED))
        GooglePayPayment.setStatus(GooglePayPayment.Status(null, AutoResolveHelper.RESULT_ERROR))

        // Only the first result succeeds, with a Stripe source whose id is taken from the token.
        assertEquals("tok_1", ((states[0] as State.Success).responseState as StripeResponseState).source.id)
        // The other three become errors with the messages "null_data" and "canceled", and no
        // message for the error code.
        assertEquals(listOf("null_data", "canceled", null), states.drop(1).map { (it as State.Error).message })
    }

    @Test
    fun payfortFailsUnlessThePagePaidOrWasCancelled() {
        var failures = 0
        // A paid Payfort result carries a response bundle whose status is the SDK's success value.
        val paid = Intent().putExtra(FortSdk.EXTRA_RESPONSE, Bundle().apply { putString(FortSdk.RESPONSE_STATUS, FortSdk.STATUS_SUCCESS) })

        PayfortPayment.setStatus(PayfortPayment.Status(paid, Activity.RESULT_OK)) { failures++ }
        PayfortPayment.setStatus(PayfortPayment.Status(null, Activity.RESULT_CANCELED)) { failures++ }
        assertEquals(0, failures)
        // An OK result with an empty Intent has no success status, so it counts as exactly one
        // failure.
        PayfortPayment.setStatus(PayfortPayment.Status(Intent(), Activity.RESULT_OK)) { failures++ }
        assertEquals(1, failures)
    }
}
