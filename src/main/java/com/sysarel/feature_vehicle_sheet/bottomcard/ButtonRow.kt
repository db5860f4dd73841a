/*
 * Picks and lays out the sheet's primary and secondary buttons. The account checks run first, and
 * if any applies they yield a single primary button. Otherwise the reservation state maps to a
 * pair of button data objects. Each button has its own loading flag. An effect watching the view
 * model's reservation stream clears both flags and re-enables interaction whenever a request ends.
 */
package com.sysarel.feature_vehicle_sheet.bottomcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sysarel.feature_vehicle_sheet.ACCOUNT_INACTIVE_STATES
import com.sysarel.feature_vehicle_sheet.STATE_REGISTRATION_INCOMPLETE
import com.sysarel.feature_vehicle_sheet.VERIFICATION_PENDING_STATES
import com.sysarel.feature_vehicle_sheet.bottomcard.button.AccountInactiveData
import com.sysarel.feature_vehicle_sheet.bottomcard.button.CancelReservationData
import com.sysarel.feature_vehicle_sheet.bottomcard.button.ContinueRideData
import com.sysarel.feature_vehicle_sheet.bottomcard.button.EndRideData
import com.sysarel.feature_vehicle_sheet.bottomcard.button.NotLoggedInData
import com.sysarel.feature_vehicle_sheet.bottomcard.button.ParkData
import com.sysarel.feature_vehicle_sheet.bottomcard.button.RegistrationIncompleteData
import com.sysarel.feature_vehicle_sheet.bottomcard.button.ReservationButton
import com.sysarel.feature_vehicle_sheet.bottomcard.button.ReservationButtonData
import com.sysarel.feature_vehicle_sheet.bottomcard.button.ReserveData
import com.sysarel.feature_vehicle_sheet.bottomcard.button.StartRideData
import com.sysarel.feature_vehicle_sheet.bottomcard.button.VerificationPendingData
import com.sysarel.feature_vehicle_sheet.isInteractionEnabled
import com.sysarel.feature_vehicle_sheet.model.RenriLiaCallbacks
import com.sysarel.feature_vehicle_sheet.model.ReservationState
import com.sysarel.feature_vehicle_sheet.sheetViewModel
import com.sysarel.fleetapi.model.Resource
import com.sysarel.uikit.UiKit
import com.sysarel.uikit.component.bottomsheet.WunderBottomSheetState
import com.sysarel.uikit.model.button.ButtonTypePrimary
import com.sysarel.uikit.model.button.ButtonTypeSecondary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The sheet's buttons. A user who can't ride gets one button saying why (log in, finish the
 * registration, account inactive, verification pending); otherwise the state decides: a free
 * vehicle can be reserved or started, a reserved one started or cancelled, a ride parked or
 * continued and ended.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun ButtonRow(
    reservationState: ReservationState,
    userId: Long?,
    userVerificationStates: List<String>,
    reservationId: Long?,
    state: WunderBottomSheetState,
    modifier: Modifier = Modifier
) {
    val uiKit = sheetViewModel.uiKit
    // The status of the view model's reservation requests, watched so that loading can be ended.
    val reservation by sheetViewModel.reservationState.collectAsState()
    // Separate flags, so only the tapped button shows a spinner.
    val startLoading = remember { mutableStateOf(false) }
    val endLoading = remember { mutableStateOf(false) }

    // The backend's answer ends the loading and gives interaction back.
    LaunchedEffect(reservation) {
        // The effect also runs on first composition, so a state that is not loading at that point
        // clears the flags as well.
        if (reservation.status != Resource.Status.LOADING) {
            startLoading.value = false
            endLoading.value = false
            isInteractionEnabled().value = true
        }
    }

    // The checks go in order, so a missing user wins over every state, and an incomplete
    // registration wins over an inactive account. Example: user_blocked and email_unverified
    // together give AccountInactiveData.
    val accountData: ReservationButtonData? = when {
        userId == null -> NotLoggedInData()
        STATE_REGISTRATION_INCOMPLETE in userVerificationStates -> RegistrationIncompleteData()
        userVerificationStates.any { it in ACCOUNT_INACTIVE_STATES } -> AccountInactiveData()
        userVerificationStates.any { it in VERIFICATION_PENDING_STATES } -> VerificationPendingData()
        else -> null
    }
    val (startData, endData) = when {
        accountData != null -> accountData to null
        // For a free vehicle both buttons are optional. Each view model flag can drop one, and
        // with both flags off the row is empty.
        reservationState == ReservationState.FREE ->
            (if (sheetViewModel.showStartButton) ReserveData() else null) to
                (if (sheetViewModel.showEndButton) StartRideData() else null)
        reservationState == ReservationState.RESERVED -> StartRideData() to CancelReservationData()
        // TRIP gives park and end. Every other state falls to the else branch, continue and end,
        // which covers PARKING and any state not named here.
        reservationState == ReservationState.TRIP -> ParkData() to EndRideData()
        else -> ContinueRideData() to EndRideData()
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        startData?.let {
            // weight(1f) splits the row equally when both buttons show, and lets a single button
            // take the full width.
            ReservationButton(ButtonTypePrimary(uiKit), it, startLoading, Modifier.weight(1f))
        }
        endData?.let {
            ReservationButton(ButtonTypeSecondary(uiKit), it, endLoading, Modifier.weight(1f))
        }
    }
}

/**
 * The kit the payment profile is drawn with: the one the sheet's view model holds.
 */
internal fun PaymentProfileUiKit(): UiKit = sheetViewModel.uiKit

/**
 * The pricing info opens over the sheet brought back to its peak.
 */
internal fun PaymentProfileInfoClick(scope: CoroutineScope, state: WunderBottomSheetState): () -> Unit = {
    scope.launch {
        // The peak is awaited before the pricing callback runs, since both run in sequence within
        // the launched coroutine.
        state.peak()
        RenriLiaCallbacks.onClickMorePricingInfo()
    }
}
