package app.renrilia

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import app.R
import app.handler.ReservationHandler.EndRideState

import com.sysarel.feature_vehicle_sheet.viewmodel.ReservationViewModel
import com.sysarel.fleetapi.model.ReservationState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Observes end-ride state changes and drives loading/cancellable flags + banner.
 *
 * On SUCCESS, launches a follow-up coroutine and emits a free-reservation copy
 * to the ReservationViewModel callback.
 */
internal class EndRideStateObserver(
    private val scope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
    private val isCancellable: MutableState<Boolean>,
    private val handler: ReservationFlowHandler
) : (State<EndRideState>) -> Unit {
    override fun invoke(state: State<EndRideState>) {
        when (val stateValue = state.value) {
            is EndRideState.SUCCESS -> {
                // This branch leaves both flags untouched and hands them to the launched
                // coroutine.
                scope.launch(block = EndRideCoroutine(isLoading, isCancellable, handler))

                // Override the state so the ended reservation is reported as free.
                // The data-class copy keeps every other field and replaces only state, so
                // stateValue.data stays unchanged.
                val updatedReservation = stateValue.data.copy(state = ReservationState.RESERVATION_STATE_FREE)
                ReservationViewModel.onAfterReservationEnd(updatedReservation)
            }

            is EndRideState.ERROR -> {
                isLoading.value = false
                isCancellable.value = true
                val activity = handler.activityAccessor.currentActivity
                // With no current activity, a literal title is used instead of the string
                // resource.
                val errorTitle = activity?.resources?.getString(R.string.alert_error_title) ?: "Error"
                handler.onBannerError(errorTitle, stateValue.error)
            }

            is EndRideState.LOADING -> {
                // While loading, cancelling is disabled. Every other non-success state turns it
                // back on.
                isLoading.value = true
                isCancellable.value = false
            }

            else -> {
                // Any remaining state clears loading and allows cancelling again.
                isLoading.value = false
                isCancellable.value = true
            }
        }
    }
}
