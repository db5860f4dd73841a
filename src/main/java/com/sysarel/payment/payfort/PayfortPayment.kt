/*
 * Runs the Payfort payment page as an activity round trip: open starts it under REQUEST_CODE, and
 * the host passes the result to setStatus.
 */
package com.sysarel.payment.payfort

import android.app.Activity
import android.content.Intent

import com.payfort.fort.android.sdk.base.FortSdk

/**
 * Opens the Payfort payment page and receives its activity result (request code 54) from the host activity. A
 * cancelled page is no failure; a page that returned without a successful response is.
 */
object PayfortPayment {

    const val REQUEST_CODE = 54

    class Status(val data: Intent?, val resultCode: Int)

    /** Opens the payment page for the backend's Payfort setup; it answers the activity with REQUEST_CODE. */
    fun open(activity: Activity, accessCode: String?, merchantIdentifier: String?) =
        FortSdk.openPaymentPage(activity, REQUEST_CODE, accessCode.orEmpty(), merchantIdentifier.orEmpty())

    fun setStatus(status: Status, onFailure: () -> Unit) {
        if (status.resultCode == Activity.RESULT_CANCELED) return
        /**
         * Success calls nothing: onFailure runs only for a non-OK code, or for RESULT_OK with a
         * response that FortSdk does not count as successful.
         */
        if (status.resultCode != Activity.RESULT_OK || !FortSdk.isSuccess(FortSdk.getResponse(status.data))) {
            onFailure()
        }
    }
}
