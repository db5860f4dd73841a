/*
 * Button data for cancelling a reservation. Its enabled state follows isInteractionEnabled. The
 * click handler checks that sheetModel holds both a user id and a reservation id before calling
 * ReservationViewModel.onBeforeReservationEnd.
 */
package com.sysarel.feature_vehicle_sheet.bottomcard.button

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sysarel.feature_vehicle_sheet.R
import com.sysarel.feature_vehicle_sheet.isInteractionEnabled
import com.sysarel.feature_vehicle_sheet.sheetModel
import com.sysarel.feature_vehicle_sheet.viewmodel.ReservationViewModel

class CancelReservationData : ReservationButtonData {
    override val isEnabled: MutableState<Boolean> = isInteractionEnabled()

    override fun getButtonText(context: Context): String {
        return context.getString(R.string.bottomcard_button_reservation_cancel)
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
            onError()
        }
    }
}
