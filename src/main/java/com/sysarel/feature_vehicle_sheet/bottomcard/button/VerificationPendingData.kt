/*
 * Supplies a pending-verification variant that shows its label, stays disabled and ignores clicks.
 */
package com.sysarel.feature_vehicle_sheet.bottomcard.button

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class VerificationPendingData : ReservationButtonData {
    override fun getButtonText(context: Context): String {
        return context.getString(com.sysarel.feature_vehicle_sheet.R.string.bottomcard_button_verification_pending)
    }

    override fun onClick(isLoading: MutableState<Boolean>, onError: () -> Unit): () -> Unit {
        return {}
    }

    /**
     * This is its own state rather than isInteractionEnabled(), so changes to global interaction
     * never enable it.
     */
    private val enabledState: MutableState<Boolean> = mutableStateOf(false)

    override val isEnabled: MutableState<Boolean> get() {
        return enabledState
    }
}
