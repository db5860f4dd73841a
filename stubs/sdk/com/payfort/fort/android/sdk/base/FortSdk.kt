/*
 * Stand-in for the Payfort payment SDK (not served on Maven Central): only the payment page and the
 * reading of its result that the app calls. A billing service is not rebuilt: a result counts as paid
 * only when its response says so, and the page answers unpaid unless a test sets FortSdk.paid.
 */
package com.payfort.fort.android.sdk.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

object FortSdk {
    const val EXTRA_RESPONSE = "com.payfort.fort.android.sdk.response"
    const val RESPONSE_STATUS = "status"
    const val STATUS_SUCCESS = "success"
    const val STATUS_FAILURE = "failure"

    /** Whether the payment page takes the payment; false: it answers unpaid (a test sets it). */
    @JvmStatic
    var paid = false

    /** Opens the merchant's payment page; it answers the activity's onActivityResult with the request code and its response. */
    @JvmStatic
    fun openPaymentPage(activity: Activity, requestCode: Int, accessCode: String, merchantIdentifier: String) {
        // The access code and merchant identifier go unused and no page is shown; the library
        // opens Payfort's page with them, while here the status depends on paid alone.
        val response = Bundle().apply { putString(RESPONSE_STATUS, if (paid) STATUS_SUCCESS else STATUS_FAILURE) }
        val onActivityResult = Activity::class.java.getDeclaredMethod(
            "onActivityResult", Int::class.java, Int::class.java, Intent::class.java
        ).apply { isAccessible = true }
        Handler(Looper.getMainLooper()).post {
            onActivityResult.invoke(activity, requestCode, Activity.RESULT_OK, Intent().putExtra(EXTRA_RESPONSE, response))
        }
    }

    /** The response fields the payment page returned with its result, empty when there are none. */
    @JvmStatic
    fun getResponse(data: Intent?): Map<String, String> =
        data?.getBundleExtra(EXTRA_RESPONSE)?.let { bundle -> bundle.keySet().associateWith { bundle.getString(it).orEmpty() } }
            ?: emptyMap()

    @JvmStatic
    fun isSuccess(response: Map<String, String>) = response[RESPONSE_STATUS] == STATUS_SUCCESS
}
