package app.renrilia

import com.sysarel.fleetapi.model.Reservation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles reservation completion: runs the after-end flow, clears the cached
 * reservation data and hides the vehicle sheet.
 */
internal class ReservationEndedHandler(
    private val scope: CoroutineScope,
    private val handler: ReservationFlowHandler,
) : (Reservation) -> Unit {

    override fun invoke(reservation: Reservation) {
        // The flow is launched and not awaited, so the clearing and hiding below can run before it
        // finishes.
        scope.launch {
            handler.afterEndReservationFlow(reservation)
        }

        handler.clearReservationData()

        handler.mapMarkerManager.updateLatestBounds()

        // Update the ViewModel
        RenriLiaFragment.renriLiaModel.value?.vehicle?.value = null
        RenriLiaFragment.renriLiaModel.value?.reservation?.value = null

        // Both model values are already null when the sheet is hidden.
        RenriLiaFragment.hideRenriLia()
    }
}
