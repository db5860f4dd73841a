/*
 * Fills a ListView of strings through an ArrayAdapter. When the current user carries a positive
 * reservationId, it requests that reservation from fleetAPI and adds one describe() line per
 * successful result. Otherwise the empty view remains.
 */
package app.fragment

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import app.R
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.model.Reservation
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The user's reservations, which the side menu's "My reservations" opens: the program asks the
 * backend for no list of them, so the screen shows the reservation the signed-in account names,
 * loaded by its id, with its vehicle, state and times.
 */
@AndroidEntryPoint
class ReservationHistoryFragment : Hilt_ReservationHistoryFragment(R.layout.fragment_reservation_history) {

    @Inject
    lateinit var fleetAPI: FleetAPI

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackScreen("Reservation History")
        view.findViewById<View>(R.id.reservationHistoryButtonBack).setOnClickListener { back() }
        val list = view.findViewById<ListView>(R.id.reservationHistoryList)
        // ListView shows this view whenever the adapter holds no rows, so it is visible before the
        // load and after an early return.
        list.emptyView = view.findViewById<TextView>(R.id.reservationHistoryEmpty)
        val adapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
        list.adapter = adapter
        // The adapter and empty view are attached before these returns, so a missing user still
        // gets the empty message.
        val user = userDataProvider.currentUser ?: return
        // A null, zero or negative id ends here. For example, reservationId 0 shows the empty view
        // and sends no request.
        val reservationId = user.reservationId?.takeIf { it > 0 } ?: return
        // Each success emission appends another row; errors are only logged.
        fleetAPI.reservation.getReservation(user.userId, reservationId).observe(viewLifecycleOwner) { resource ->
            resource.handleStatus({ reservation: Reservation -> adapter.add(describe(reservation)) }, { error -> log.error(error) })
        }
    }

    /**
     * Times are shown as the raw strings the backend sent, and a missing state or time becomes an
     * empty string.
     */
    private fun describe(reservation: Reservation) = getString(
        R.string.reservation_history_item,
        reservation.reservationId,
        reservation.getCarId(),
        reservation.state?.name.orEmpty(),
        reservation.startTime.orEmpty(),
        reservation.endTime.orEmpty(),
    )
}
