/*
 * Shows a vehicle card header with a title, a color indicator and a fading timer text, all chosen
 * by the current reservation state. The reserved, trip and parking branches each run a keyed
 * effect that sets the title and the animation flags, starts the matching timer if it is not
 * running, and stops the other timer. On every recomposition, the branch copies that timer's
 * formatted text into state. Any other state clears the text and stops both timers directly during
 * composition. The timers and flag states are remembered, so they outlive recompositions and are
 * shared across branches.
 */
package com.sysarel.feature_vehicle_sheet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.sysarel.businesscomponents.util.timer.AscendingTimer
import com.sysarel.businesscomponents.util.timer.DescendingTimer
import com.sysarel.businesscomponents.util.timer.Timer
import com.sysarel.customcomponents.common.ColorIndicator
import com.sysarel.feature_vehicle_sheet.model.ReservationState
import com.sysarel.uikit.model.typography.toTextStyle
import com.sysarel.uikit.provider.AnimationProvider
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Semantics key that carries the indicator color so tests can read it; it is only set while an
 * animation flag is on.
 */
val TimerIndicatorColorKey = SemanticsPropertyKey<Color>("TimerIndicatorColor")
var SemanticsPropertyReceiver.timerIndicatorColor by TimerIndicatorColorKey

@Composable
internal fun BookingStatesView(
    vehicleTitle: String?,
    reservationState: ReservationState,
    preReservationDuration: Long?,
    openCallSuccessfulTime: Long?,
    reservationStartTime: Long?,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val defaultErrorMessage = stringResource(R.string.default_error_message)
    val titleActive = stringResource(R.string.vehiclecard_state_active_title)
    val titleReserved = stringResource(R.string.vehiclecard_state_reserved_title)
    val titleParked = stringResource(R.string.vehiclecard_state_parking_title)
    val titleUnlocking = stringResource(R.string.vehiclecard_state_unlocking_title)
    val descriptionTimer = stringResource(R.string.vehicleCardTimer)

    // Scope tied to this composable's time in composition, handed to both timers.
    val scope = rememberCoroutineScope()

    // Seeded from the first vehicleTitle only; later parameter changes reach it only through the
    // branches below.
    val title = remember { mutableStateOf(vehicleTitle) }
    val formattedTime = remember { mutableStateOf("") }
    // Counts down toward an end time; its trailing lambda does nothing here.
    val reservationTimer = remember { DescendingTimer(logger, scope) { } }
    val tripTimer = remember { AscendingTimer(logger, scope) }
    val showActiveRideAnimation = remember { mutableStateOf(false) }
    val showParkingAnimation = remember { mutableStateOf(false) }
    val kit = remember { sheetViewModel.uiKit }

    when (reservationState) {
        ReservationState.RESERVED -> {
            // Keyed on preReservationDuration, so it re-runs only when that duration changes, not
            // on every recomposition.
            LaunchedEffect(preReservationDuration) {
                title.value = titleReserved
                showActiveRideAnimation.value = false
                showParkingAnimation.value = false
                // The duration is in minutes; for example, 15 becomes an end of 900 seconds. If it
                // is null, no countdown starts, but the trip timer is still stopped.
                preReservationDuration?.let {
                    // The running check keeps a re-launched effect from restarting a countdown
                    // that is already in progress.
                    if (!reservationTimer.isRunning) {
                        // Defaults to the current time; a non-null reservationStartTime in seconds
                        // replaces it, for example 1000 becomes 1000000 ms.
                        val calendar = Calendar.getInstance()
                        reservationStartTime?.let {
                            calendar.timeInMillis = TimeUnit.SECONDS.toMillis(it)
                        }
                        reservationTimer.start(
                            startTime = calendar,
                            endTimeSeconds = TimeUnit.MINUTES.toSeconds(it)
                        ) { defaultErrorMessage }
                    }
                }
                stopTimer(tripTimer)
            }
            // Read on each recomposition, outside the effect, so the shown text follows the timer
            // whenever this view recomposes.
            formattedTime.value = reservationTimer.getFormattedTime(context)
        }
        ReservationState.TRIP -> {
            // Both TRIP and PARKING drive tripTimer from openCallSuccessfulTime, so moving between
            // them keeps a running count; only the title and the animation flag differ.
            LaunchedEffect(openCallSuccessfulTime) {
                title.value = titleActive
                showActiveRideAnimation.value = true
                showParkingAnimation.value = false
                openCallSuccessfulTime?.let {
                    if (!tripTimer.isRunning) {
                        val calendar = Calendar.getInstance().apply {
                            timeInMillis = TimeUnit.SECONDS.toMillis(it)
                        }

                        // A null end means this ascending count has no stopping point.
                        tripTimer.start(startTime = calendar, endTimeSeconds = null) {
                            defaultErrorMessage
                        }
                    }
                }
                // Stops the countdown so that only the trip timer is left running in this state.
                stopTimer(reservationTimer)
            }
            formattedTime.value = tripTimer.getFormattedTime(context)
        }
        ReservationState.PARKING -> {
            LaunchedEffect(openCallSuccessfulTime) {
                title.value = titleParked
                showActiveRideAnimation.value = false
                showParkingAnimation.value = true
                openCallSuccessfulTime?.let {
                    // Same running check as in TRIP, so switching into parking does not restart
                    // the trip count.
                    if (!tripTimer.isRunning) {
                        val calendar = Calendar.getInstance().apply {
                            timeInMillis = TimeUnit.SECONDS.toMillis(it)
                        }

                        tripTimer.start(startTime = calendar, endTimeSeconds = null) {
                            defaultErrorMessage
                        }
                    }
                }
                stopTimer(reservationTimer)
            }
            formattedTime.value = tripTimer.getFormattedTime(context)
        }
        else -> {
            // These writes run directly on each composition of this branch, not inside an effect,
            // and return the title to the parameter with an empty fallback.
            title.value = vehicleTitle.orEmpty()
            showActiveRideAnimation.value = false
            showParkingAnimation.value = false
            // Empty text makes the AnimatedVisibility below fade the timer out.
            formattedTime.value = ""
            stopTimer(reservationTimer)
            stopTimer(tripTimer)
        }
    }

    ConstraintLayout(
        modifier = modifier.fillMaxWidth()
    ) {
        val (titleRef, indicatorRef, timerRef) = createRefs()
        // Title priority is the unlocking text first, then the stored title if it is non-empty,
        // then a generic vehicle title.
        Text(
            text = if (isUnlocking) {
                titleUnlocking
            } else if (!title.value.isNullOrEmpty()) {
                title.value ?: ""
            } else {
                stringResource(R.string.vehiclecard_state_vehicle_title)
            },
            modifier = Modifier.constrainAs(titleRef) {},
            color = Color(kit.colorProvider.textPrimary),
            style = kit.typographyProvider.headingSectionSemibold.toTextStyle()
        )
        ColorIndicator(
            kit = kit,
            upscaleWidgetVisible = showActiveRideAnimation.value,
            parkingWidgetVisible = showParkingAnimation.value,
            modifier = Modifier
                .constrainAs(indicatorRef) {}
                .semantics {
                    // Exposes the indicator color for UI tests
                    if (showActiveRideAnimation.value || showParkingAnimation.value) {
                        // Uses the same primary text color whichever animation is showing.
                        timerIndicatorColor = Color(kit.colorProvider.textPrimary)
                    }
                }
        )
        // Keeps at least 98 dp for the timer, and is visible only while the formatted text is
        // non-empty.
        AnimatedVisibility(
            modifier = Modifier
                .widthIn(min = 98.dp)
                .constrainAs(timerRef) {}
                .semantics {
                    contentDescription = descriptionTimer
                },
            visible = formattedTime.value.isNotEmpty(),
            enter = fadeIn(AnimationProvider.tweenFloatAnimation),
            exit = fadeOut(AnimationProvider.tweenFloatAnimation)
        ) {
            Text(
                text = formattedTime.value,
                color = Color(kit.colorProvider.textPrimary),
            )
        }
    }
}

/**
 * Every stop in this view goes through here, so each timer is reset first and then stopped.
 */
private fun stopTimer(timer: Timer) {
    timer.reset()
    timer.stop()
}
