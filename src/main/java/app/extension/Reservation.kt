/*
 * Maps API reservations to the app's Reservation model.
 */
package app.extension

import app.model.Reservation
import com.sysarel.fleetapi.model.Reservation as FleetReservation
import com.sysarel.lib_logger.WunderLogger

/** The legacy form of an API reservation; null stays null. */
fun FleetReservation?.toLegacyReservation(log: WunderLogger): Reservation? {
    if (this == null) return null
    if (reservationId == null) log.debug("Reservation without id")
    // A missing id becomes 0 after the debug log. A missing car id becomes 0 without a log. Car id
    // 42 becomes 42L.
    return Reservation(reservationId ?: 0, getCarId()?.toLong() ?: 0)
}
