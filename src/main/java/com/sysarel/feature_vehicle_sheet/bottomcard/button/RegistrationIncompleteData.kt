/*
 * Button data for an incomplete registration. It shows the registration-incomplete text, and its
 * enabled state follows isInteractionEnabled. Clicks go to the handler stored in
 * RenriLiaCallbacks.onClickRegistrationIncomplete, so what a click does is set outside this class.
 */
package com.sysarel.feature_vehicle_sheet.bottomcard.button

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sysarel.feature_vehicle_sheet.R
import com.sysarel.feature_vehicle_sheet.isInteractionEnabled
import com.sysarel.feature_vehicle_sheet.model.RenriLiaCallbacks

class RegistrationIncompleteData : ReservationButtonData {
    override val isEnabled: MutableState<Boolean> = isInteractionEnabled()

    override fun getButtonText(context: Context): String {
        return context.getString(R.string.bottomcard_button_registration_incomplete)
    }

    override fun onClick(
        isLoading: MutableState<Boolean>,
        onError: () -> Unit
    ): () -> Unit {
        // Returns the RenriLiaCallbacks.onClickRegistrationIncomplete value read when onClick
        // runs. isLoading and onError are not used.
        return RenriLiaCallbacks.onClickRegistrationIncomplete
    }
}
