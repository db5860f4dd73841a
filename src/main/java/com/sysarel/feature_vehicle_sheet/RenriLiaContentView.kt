/*
 * Composes the vehicle sheet body from the shared sheetModel and sheetViewModel. It derives the
 * booking state from the current reservation and feeds the reservation's times to the status view.
 * The action rows appear only when the view model's flags and the state allow. Because
 * sheetModel's fields are Compose state, the view recomposes whenever they change.
 */
package com.sysarel.feature_vehicle_sheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sysarel.feature_vehicle_sheet.bottomcard.BottomCard
import com.sysarel.feature_vehicle_sheet.model.RenriLiaCallbacks
import com.sysarel.feature_vehicle_sheet.model.ReservationState
import com.sysarel.feature_vehicle_sheet.model.getSheetReservationState
import com.sysarel.fleetapi.model.Reservation
import com.sysarel.uikit.component.bottomsheet.WunderBottomSheetState
import com.sysarel.uikit.component.listitem.WunderListItemParagraph
import java.time.Instant
import java.util.concurrent.TimeUnit

/**
 * The sheet's content: the booking state with its timer, the payment profile and buttons, then the
 * vehicle's location, its controls during a ride and the damage report. The vehicle is loaded afresh each time another one is shown.
 */
@Composable
fun RenriLiaContentView(state: WunderBottomSheetState) {
    val reservation = sheetModel.reservation.value
    val reservationState = reservation.getSheetReservationState()
    val vehicle = sheetModel.vehicle.value

    LaunchedEffect(vehicle?.vehicleId) {
        // A null or zero vehicle id loads nothing. The effect reruns only when the id changes.
        vehicle?.vehicleId?.takeIf { it != 0L }?.let { sheetViewModel.getVehicle(it) }
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        // Both start times are the reservation start in epoch seconds, or null when it is missing
        // or can't be parsed.
        BookingStatesView(
            vehicleTitle = vehicle?.licencePlate,
            reservationState = reservationState,
            preReservationDuration = reservation?.reservedMinutes(),
            openCallSuccessfulTime = reservation?.startTime?.toEpochSeconds(),
            reservationStartTime = reservation?.startTime?.toEpochSeconds(),
            modifier = Modifier.padding(horizontal = sidePadding, vertical = 8.dp)
        )
        BottomCard(
            reservationState = reservationState,
            profile = sheetModel.paymentProfile.value,
            state = state
        )
        VehicleDetailsView(userPosition = sheetModel.userPosition.value, vehicle = vehicle)
        // The vehicle controls appear only during a trip or while parked, and only if the view
        // model turns them on.
        if (sheetViewModel.interactionButtonsEnabled && reservationState in RIDE_STATES) {
            WunderListItemParagraph(
                onClick = RenriLiaCallbacks.onClickVehicleInteractions,
                label = stringResource(R.string.vehiclecard_action_vehicle_interactions),
                isEnabled = isInteractionEnabled().value,
            )
        }
        // The damage report row depends only on the flag, not on the reservation state.
        if (sheetViewModel.damageReportEnabled) {
            WunderListItemParagraph(
                onClick = RenriLiaCallbacks.onClickDamageReport,
                label = stringResource(R.string.vehiclecard_action_damage_report),
                isEnabled = isInteractionEnabled().value,
                showDivider = false,
            )
        }
    }
}

private val RIDE_STATES = setOf(ReservationState.TRIP, ReservationState.PARKING)

/**
 * Parses an ISO-8601 instant. Any parse failure yields null instead of throwing.
 */
private fun String.toEpochSeconds(): Long? = runCatching { Instant.parse(this).epochSecond }.getOrNull()

/**
 * How long the vehicle is held, from the reservation's start to the end the backend gave it.
 */
private fun Reservation.reservedMinutes(): Long? {
    val start = startTime?.toEpochSeconds() ?: return null
    val end = endTime?.toEpochSeconds() ?: return null
    // Example: a start at epoch second 1000 and an end at 2800 give 30 minutes. The division
    // truncates, so an end at 2850 still gives 30. An end before the start gives a negative count.
    return TimeUnit.SECONDS.toMinutes(end - start)
}
