/*
 * Supplies the start-ride variant, whose click starts a ride for the current user on the current
 * vehicle.
 */
package com.sysarel.feature_vehicle_sheet.bottomcard.button

import android.content.Context

import androidx.compose.runtime.MutableState

import com.sysarel.feature_vehicle_sheet.isInteractionEnabled
import com.sysarel.feature_vehicle_sheet.sheetModel
import com.sysarel.feature_vehicle_sheet.sheetViewModel

internal class StartRideData : ReservationButtonData {
    private val enabledState: MutableState<Boolean> = isInteractionEnabled()

    override fun getButtonText(context: Context): String {
        return context.getString(com.sysarel.feature_vehicle_sheet.R.string.bottomcard_button_reservation_start)
    }

    override fun onClick(isLoading: MutableState<Boolean>, onError: () -> Unit): () -> Unit {
        return {
            val userId = sheetModel.userId.value

            // Without a user id, the action calls onError and leaves loading and interaction
            // unchanged.
            if (userId != null) {
                isLoading.value = true
                // Blocks other interaction while the ride starts.
                isInteractionEnabled().value = false

                // requireNotNull throws IllegalArgumentException if no vehicle is set.
                sheetViewModel.startRide(userId, requireNotNull(sheetModel.vehicle.value))
            } else {
                onError.invoke()
            }
        }
    }

    override val isEnabled: MutableState<Boolean> get() {
        return enabledState
    }
}
