/*
 * Supplies the reserve variant. Its click marks the button as loading and asks sheetViewModel for
 * offers, using the current vehicle and user position.
 */
package com.sysarel.feature_vehicle_sheet.bottomcard.button

import android.content.Context

import androidx.compose.runtime.MutableState

import com.sysarel.feature_vehicle_sheet.isInteractionEnabled
import com.sysarel.feature_vehicle_sheet.sheetModel
import com.sysarel.feature_vehicle_sheet.sheetViewModel

internal class ReserveData : ReservationButtonData {
    /**
     * The enabled state is the object isInteractionEnabled() returned at construction.
     */
    private val enabledState: MutableState<Boolean> = isInteractionEnabled()

    override fun getButtonText(context: Context): String {
        return context.getString(com.sysarel.feature_vehicle_sheet.R.string.bottomcard_button_reservation_reserve)
    }

    /**
     * onError is never called here, so any failure is left to sheetViewModel.
     */
    override fun onClick(isLoading: MutableState<Boolean>, onError: () -> Unit): () -> Unit {
        return {
            isLoading.value = true
            sheetViewModel.getOffersAndReservationBegin(sheetModel.vehicle.value, sheetModel.userPosition.value)
        }
    }

    override val isEnabled: MutableState<Boolean> get() {
        return enabledState
    }
}
