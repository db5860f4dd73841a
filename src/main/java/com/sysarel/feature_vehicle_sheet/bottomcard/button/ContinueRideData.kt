/*
 * Button data for continuing a ride: its enabled state follows isInteractionEnabled, and its click
 * handler is built by continueRideOnClick from onError and isLoading.
 */
package com.sysarel.feature_vehicle_sheet.bottomcard.button

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sysarel.feature_vehicle_sheet.R
import com.sysarel.feature_vehicle_sheet.isInteractionEnabled

class ContinueRideData : ReservationButtonData {
    override val isEnabled: MutableState<Boolean> = isInteractionEnabled()

    override fun getButtonText(context: Context): String {
        return context.getString(R.string.bottomcard_button_reservation_continue)
    }

    override fun onClick(
        isLoading: MutableState<Boolean>,
        onError: () -> Unit
    ): () -> Unit {
        return continueRideOnClick(onError, isLoading)
    }
}
