/*
 * Stand-in for the Payfort payment SDK (not served on Maven Central): only the reading of the payment
 * page's result that the app calls. A billing service is not rebuilt: a result counts as paid only when
 * its response says so, which only a test's own intent does.
 */
package com.payfort.fort.android.sdk.base

import android.content.Intent

object FortSdk {
    const val EXTRA_RESPONSE = "com.payfort.fort.android.sdk.response"
    const val RESPONSE_STATUS = "status"
    const val STATUS_SUCCESS = "success"

    /** The response fields the payment page returned with its result, empty when there are none. */
    @JvmStatic
    fun getResponse(data: Intent?): Map<String, String> =
        data?.getBundleExtra(EXTRA_RESPONSE)?.let { bundle -> bundle.keySet().associateWith { bundle.getString(it).orEmpty() } }
            ?: emptyMap()

    @JvmStatic
    fun isSuccess(response: Map<String, String>) = response[RESPONSE_STATUS] == STATUS_SUCCESS
}
