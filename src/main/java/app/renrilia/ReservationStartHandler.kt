package app.renrilia

import app.handler.ReservationHandler

import com.sysarel.fleetapi.model.Reservation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Stores an updated reservation, shows the vehicle sheet for the current vehicle
 * and refreshes the map marker bounds.
 */
internal class ReservationStartHandler(
    private val scope: CoroutineScope,
    private val handler: ReservationFlowHandler
) : (Reservation) -> Unit {
    override fun invoke(reservation: Reservation) {
        // Update the ViewModel
        RenriLiaFragment.renriLiaModel.value?.reservation?.value = reservation

        // The sheet is shown only if the model and its vehicle are non-null. Otherwise it stays as
        // it is.
        scope.launch {
            RenriLiaFragment.renriLiaModel.value?.vehicle?.value?.let { vehicle ->
                RenriLiaFragment.showRenriLia(vehicle)
            }
        }

        // With no current activity the reservation is not stored here, but the bounds are still
        // refreshed.
        handler.activityAccessor.currentActivity?.let { activity ->
            ReservationHandler.setReservation(activity, reservation)
        }
        handler.mapMarkerManager.updateLatestBounds()
    }
}
