package com.sysarel.payment.payfort

import android.app.Activity
import android.content.Intent

import com.payfort.fort.android.sdk.base.FortSdk

/**
 * Receives the Payfort payment page's activity result (request code 54) from the host activity. A
 * cancelled page is no failure; a page that returned without a successful response is.
 */
object PayfortPayment {

    const val REQUEST_CODE = 54

    class Status(val data: Intent?, val resultCode: Int)

    fun setStatus(status: Status, onFailure: () -> Unit) {
        if (status.resultCode == Activity.RESULT_CANCELED) return
        if (status.resultCode != Activity.RESULT_OK || !FortSdk.isSuccess(FortSdk.getResponse(status.data))) {
            onFailure()
        }
    }
}
