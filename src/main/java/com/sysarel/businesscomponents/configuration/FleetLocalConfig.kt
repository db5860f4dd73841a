/*
 * Reads three feature switches from boolean app resources, looked up again on every call or
 * property access rather than cached.
 */
package com.sysarel.businesscomponents.configuration

import android.content.Context

import com.sysarel.businesscomponents.R

class FleetLocalConfig(private val context: Context) {

    fun isIxrerexVerificationEnabled() = context.resources.getBoolean(R.bool.config_ixrerex_verification_enabled)
    val isQuickRentalEnabled get() = context.resources.getBoolean(R.bool.config_quick_open_enabled)
    val isShortNativeRegistrationGooglePayEnabled get() = context.resources.getBoolean(R.bool.config_short_native_registration_google_pay_enabled)
}
