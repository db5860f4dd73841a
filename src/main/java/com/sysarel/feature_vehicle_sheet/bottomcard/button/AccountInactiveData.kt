/*
 * Button data for an inactive account: the button starts disabled, shows the account-inactive
 * text, and its click handler is accountInactiveOnClick whatever isLoading or onError are passed.
 */
package com.sysarel.feature_vehicle_sheet.bottomcard.button

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.sysarel.feature_vehicle_sheet.R

class AccountInactiveData : ReservationButtonData {
    override val isEnabled: MutableState<Boolean> = mutableStateOf(false)

    override fun getButtonText(context: Context): String {
        return context.getString(R.string.bottomcard_button_account_inactive)
    }

    override fun onClick(
        isLoading: MutableState<Boolean>,
        onError: () -> Unit
    ): () -> Unit {
        return ::accountInactiveOnClick
    }
}
