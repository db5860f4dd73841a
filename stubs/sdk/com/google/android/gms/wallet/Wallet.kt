/*
 * Stand-in for Google Pay's client (play-services-wallet, not served on Maven Central): only what the app
 * calls. A billing service is not rebuilt: the device is not ready to pay and no payment sheet returns
 * data, unless a test sets PaymentsClient.readyToPay or PaymentsClient.paymentData itself.
 */
package com.google.android.gms.wallet

import android.app.Activity
import android.content.Intent

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Wallet {
    /**
     * The activity is ignored here, while the library binds the payments client to it.
     */
    @JvmStatic
    fun getPaymentsClient(activity: Activity, options: WalletOptions) = PaymentsClient(options.environment)

    class WalletOptions private constructor(val environment: Int) {
        class Builder {
            private var environment = WalletConstants.ENVIRONMENT_PRODUCTION
            fun setEnvironment(environment: Int) = apply { this.environment = environment }
            fun build() = WalletOptions(environment)
        }
    }
}

object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1
    const val ENVIRONMENT_TEST = 3
}

class IsReadyToPayRequest private constructor(val json: String) {
    companion object {
        @JvmStatic fun fromJson(json: String) = IsReadyToPayRequest(json)
    }
}

class PaymentDataRequest private constructor(val json: String) {
    companion object {
        @JvmStatic fun fromJson(json: String) = PaymentDataRequest(json)
    }
}

class PaymentData private constructor(private val json: String) {
    fun toJson() = json

    companion object {
        private const val EXTRA = "com.google.android.gms.wallet.PaymentData"

        @JvmStatic fun fromJson(json: String) = PaymentData(json)

        @JvmStatic fun getFromIntent(data: Intent?): PaymentData? = data?.getStringExtra(EXTRA)?.let(::PaymentData)

        internal fun toIntent(paymentData: PaymentData) = Intent().putExtra(EXTRA, paymentData.json)
    }
}

class PaymentsClient internal constructor(val environment: Int) {

    /**
     * The request is ignored and the answer is readyToPay alone, while the library asks Google Pay
     * about the request.
     */
    fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> = Tasks.forResult(readyToPay)

    fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData> =
        paymentData?.let { Tasks.forResult(it) } ?: Tasks.forException(ApiException(Status(CommonStatusCodes.CANCELED)))

    companion object {
        /** Set only by a test's own call. */
        @JvmStatic var readyToPay = false
        /** Set only by a test's own call: what the payment sheet returns. */
        @JvmStatic var paymentData: PaymentData? = null
    }
}

/**
 * Delivers a task's outcome to the activity's onActivityResult under the given request code, as the
 * payment sheet would: RESULT_OK with the data, RESULT_CANCELED, or RESULT_ERROR with the status.
 */
object AutoResolveHelper {
    const val RESULT_ERROR = 1
    private const val EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status"

    @JvmStatic
    fun resolveTask(task: Task<PaymentData>, activity: Activity, requestCode: Int) {
        // The library opens the payment sheet when a task needs resolving; here the task's outcome
        // goes straight to onActivityResult once it completes.
        task.addOnCompleteListener { done ->
            val status = (done.exception as? ApiException)?.status
            val (code, data) = when {
                done.isSuccessful -> Activity.RESULT_OK to PaymentData.toIntent(done.result)
                status?.statusCode == CommonStatusCodes.CANCELED -> Activity.RESULT_CANCELED to null
                else -> RESULT_ERROR to Intent().putExtra(EXTRA_STATUS, status ?: Status(CommonStatusCodes.ERROR))
            }
            activity.createPendingResult(requestCode, data ?: Intent(), 0).send(activity, code, data)
        }
    }

    @JvmStatic
    fun getStatusFromIntent(data: Intent?): Status? = data?.getParcelableExtra(EXTRA_STATUS)
}
