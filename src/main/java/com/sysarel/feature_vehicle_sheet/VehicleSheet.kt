/*
 * Package-level state shared by every part of the vehicle sheet: the model, the view model and the
 * logger, the interaction and unlocking flags, and the verification-state lists. Because
 * sheetModel and the flags are Compose state, every reader recomposes when they change.
 * isAbleToRide recomputes whenever the model's user id or verification states change. The lateinit
 * properties must be set before any sheet composable reads them.
 */
package com.sysarel.feature_vehicle_sheet

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sysarel.feature_vehicle_sheet.model.RenriLiaModel
import com.sysarel.feature_vehicle_sheet.viewmodel.ReservationViewModel
import com.sysarel.lib_logger.WunderLogger

/**
 * The state the sheet's parts share. The model is the app's, handed over when the sheet peeks; until
 * then an empty one.
 */
var sheetModel: RenriLiaModel by mutableStateOf(emptySheetModel())

lateinit var sheetViewModel: ReservationViewModel

lateinit var logger: WunderLogger

/**
 * One flag for the whole sheet, so turning it off in one place disables every row and button that
 * reads it.
 */
private val interactionEnabled = mutableStateOf(true)

/**
 * Off while a request of the sheet runs, so nothing else can be started meanwhile.
 */
fun isInteractionEnabled(): MutableState<Boolean> = interactionEnabled

/**
 * True from a tap on start until the answer to it arrives.
 */
var isUnlocking: Boolean by mutableStateOf(false)

/** The verification states (as the backend names them) that keep a user from riding. */
internal const val STATE_REGISTRATION_INCOMPLETE = "registration_incomplete"
internal val ACCOUNT_INACTIVE_STATES = setOf("user_blocked")
internal val VERIFICATION_PENDING_STATES = setOf(
    "email_unverified",
    "video_verification_pending", "custom_verification_pending",
    "video_verification_not_enrolled", "custom_verification_not_enrolled",
    "video_verification_rejected", "custom_verification_rejected",
)

val isAbleToRide: State<Boolean> = derivedStateOf {
    // Example: a logged-in user with an empty state list can ride. Any one listed state, or no
    // user id, blocks riding.
    sheetModel.userId.value != null && sheetModel.userVerificationStates.value.none {
        it == STATE_REGISTRATION_INCOMPLETE || it in ACCOUNT_INACTIVE_STATES || it in VERIFICATION_PENDING_STATES
    }
}

val peakHeightInDp: State<Dp> = mutableStateOf(320.dp)

val sidePadding: Dp = 16.dp

internal fun emptySheetModel() = RenriLiaModel(
    mutableStateOf(null),
    mutableStateOf(null),
    mutableStateOf(emptyList()),
    mutableStateOf(null),
    mutableStateOf(null),
    mutableStateOf(null),
    mutableStateOf(null),
    mutableStateOf(null),
)
