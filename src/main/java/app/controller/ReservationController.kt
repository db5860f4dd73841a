/*
 * Bridges FleetAPI's LiveData reservation answer to two callbacks. The observer stays registered
 * until a success or an error arrives; it then removes itself and calls exactly one callback. A
 * success whose reservation cannot be converted to the legacy model is reported as a 404
 * FleetError, and an error with no cause becomes a FleetError with code 0.
 */
package app.controller

import androidx.lifecycle.Observer
import app.extension.toLegacyReservation
import app.model.Reservation
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.model.Resource
import com.sysarel.lib_logger.WunderLogger
import javax.inject.Inject
import com.sysarel.fleetapi.model.Reservation as FleetReservation

/**
 * Loads one of the user's reservations from the backend, in its legacy form.
 */
class ReservationController @Inject constructor(private val fleetAPI: FleetAPI, private val log: WunderLogger) {

    fun getReservation(userId: Long, reservationId: Long, onSuccess: (Reservation) -> Unit, onError: (Throwable) -> Unit) {
        val answer = fleetAPI.reservation.getReservation(userId, reservationId)
        // observeForever needs no lifecycle owner, so the observer lives until it is removed.
        // LiveData requires this call to be made on the main thread.
        answer.observeForever(object : Observer<Resource<FleetReservation>> {
            override fun onChanged(value: Resource<FleetReservation>) {
                value.handleStatus(
                    success = { reservation ->
                        answer.removeObserver(this)
                        reservation.toLegacyReservation(log)?.let(onSuccess) ?: onError(FleetError(404, "No reservation"))
                    },
                    error = { error ->
                        answer.removeObserver(this)
                        onError(error ?: FleetError(0, "Unknown error"))
                    },
                )
            }
        })
    }
}
