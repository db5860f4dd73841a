/*
 * Button data for parking: it shows the park text, takes its enabled state from
 * isInteractionEnabled, and gets its click handler from parkOnClick, which receives onError and
 * isLoading.
 */
package com.sysarel.feature_vehicle_sheet.bottomcard.button

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sysarel.feature_vehicle_sheet.R
import com.sysarel.feature_vehicle_sheet.isInteractionEnabled

class ParkData : ReservationButtonData {
    override val isEnabled: MutableState<Boolean> = isInteractionEnabled()

    override fun getButtonText(context: Context): String {
        return context.getString(R.string.bottomcard_button_reservation_park)
    }

    override fun onClick(
        isLoading: MutableState<Boolean>,
        onError: () -> Unit
    ): () -> Unit {
        return parkOnClick(onError, isLoading)
    }
}
