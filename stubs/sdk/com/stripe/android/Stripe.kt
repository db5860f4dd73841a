/*
 * Stand-in for Stripe's Android SDK (payments-core), which needs Stripe's servers: only what the app
 * calls. A billing service is not rebuilt: a confirmed setup intent sets up no payment method and the
 * result is an error, unless a test sets Stripe.setUpPaymentMethodId itself.
 */
package com.stripe.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.SetupIntent

interface ApiResultCallback<in ResultType : Any> {
    fun onSuccess(result: ResultType)
    fun onError(e: Exception)
}

class SetupIntentResult(val intent: SetupIntent)

class PaymentConfiguration private constructor(val publishableKey: String) {
    companion object {
        private var instance: PaymentConfiguration? = null

        @JvmStatic
        fun init(context: Context, publishableKey: String) {
            instance = PaymentConfiguration(publishableKey)
        }

        @JvmStatic
        fun getInstance(context: Context): PaymentConfiguration =
            instance ?: throw IllegalStateException("PaymentConfiguration was not initialized")
    }
}

class Stripe(context: Context, private val publishableKey: String) {

    private var pending: ConfirmSetupIntentParams? = null

    /** Confirms against the fragment's host; the result comes back through its onActivityResult. */
    @Suppress("DEPRECATION")
    fun confirmSetupIntent(fragment: Fragment, confirmSetupIntentParams: ConfirmSetupIntentParams) {
        // Only the latest params are kept and nothing is sent, while the library confirms the
        // setup intent with Stripe's servers.
        pending = confirmSetupIntentParams
        Handler(Looper.getMainLooper()).post {
            fragment.onActivityResult(SETUP_REQUEST_CODE, Activity.RESULT_OK, Intent())
        }
    }

    /** Confirms against an activity; the result comes back through its onActivityResult. */
    fun confirmSetupIntent(activity: ComponentActivity, confirmSetupIntentParams: ConfirmSetupIntentParams) {
        pending = confirmSetupIntentParams
        val onActivityResult = Activity::class.java.getDeclaredMethod(
            "onActivityResult", Int::class.java, Int::class.java, Intent::class.java
        ).apply { isAccessible = true }
        Handler(Looper.getMainLooper()).post {
            onActivityResult.invoke(activity, SETUP_REQUEST_CODE, Activity.RESULT_OK, Intent())
        }
    }

    /** Returns false for results that are not a setup confirmation. */
    fun onSetupResult(requestCode: Int, data: Intent?, callback: ApiResultCallback<SetupIntentResult>): Boolean {
        val params = pending?.takeIf { requestCode == SETUP_REQUEST_CODE } ?: return false
        pending = null
        val id = setUpPaymentMethodId
        if (id == null) {
            callback.onError(IllegalStateException("No payment method was set up"))
        } else {
            val created = params.paymentMethodCreateParams
            val method = PaymentMethod(id, created.type, created.card, created.sepaDebit, created.ideal)
            callback.onSuccess(SetupIntentResult(SetupIntent(params.clientSecret, method)))
        }
        return true
    }

    companion object {
        const val SETUP_REQUEST_CODE = 50001

        /** The id of the payment method a confirmation sets up; null: none is (a test sets it). */
        @JvmStatic
        var setUpPaymentMethodId: String? = null
    }
}
