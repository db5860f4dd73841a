/*
 * Button data for ending a ride. Its enabled state follows isInteractionEnabled. The returned
 * lambda reads the user id and reservation id from sheetModel at click time, and calls
 * ReservationViewModel.onBeforeReservationEnd only when both are present.
 */
package com.sysarel.feature_vehicle_sheet.bottomcard.button

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sysarel.feature_vehicle_sheet.R
import com.sysarel.feature_vehicle_sheet.isInteractionEnabled
import com.sysarel.feature_vehicle_sheet.sheetModel
import com.sysarel.feature_vehicle_sheet.viewmodel.ReservationViewModel

class EndRideData : ReservationButtonData {
    override val isEnabled: MutableState<Boolean> = isInteractionEnabled()

    override fun getButtonText(context: Context): String {
        return context.getString(R.string.bottomcard_button_reservation_end)
    }

    override fun onClick(
        isLoading: MutableState<Boolean>,
        onError: () -> Unit
    ): () -> Unit = {
        val userId = sheetModel.userId.value
        val reservationId = sheetModel.reservation.value?.reservationId
        if (userId != null && reservationId != null) {
            ReservationViewModel.onBeforeReservationEnd()
        } else {
            // If either id is missing, for example when no reservation is loaded, the click
            // reports through onError without calling the view model.
            onError()
        }
    }
}
