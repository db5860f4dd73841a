/*
 * Loads the reservation through fleetAPI using the current user's id and the reservationId
 * argument. It writes the formatted startTime and endTime into two TextViews, and failures go only
 * to the logger.
 */
package app.fragment

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import androidx.activity.addCallback
import app.R
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.handleStatus
import dagger.hilt.android.AndroidEntryPoint
import java.time.Instant
import javax.inject.Inject

/**
 * The end of a ride, after its rating: the reservation (argument reservationId) as the backend
 * holds it, with its start and end time. Close and back leave the panels.
 */
@AndroidEntryPoint
class ReservationConclusionFragment : Hilt_ReservationConclusionFragment(R.layout.fragment_reservation_conclusion) {

    @Inject
    lateinit var fleetAPI: FleetAPI

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.reservation_conclusion_close).setOnClickListener { closePanels() }
        // Tied to the view lifecycle, so this back override is removed with the view. While it
        // exists, system back calls closePanels() instead of the default handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { closePanels() }
        // Returns after close and back are wired, so the screen can still be left when no user is
        // signed in; in that case no request is made.
        val user = userDataProvider.currentUser ?: return
        // An ISO-8601 time as the device shows date and time; one it can't read as it came.
        fun format(time: String) = runCatching {
            // formatDateTime converts the epoch milliseconds to the device's time zone and locale,
            // with the date and time flags combined by bitwise or.
            DateUtils.formatDateTime(view.context, Instant.parse(time).toEpochMilli(), DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
        }.getOrDefault(time)
        // getLong returns 0 when the argument is absent, so the request then names reservation 0.
        fleetAPI.reservation.getReservation(user.userId, requireArguments().getLong("reservationId")).observe(viewLifecycleOwner) {
            // A null reservation or null time leaves the matching TextView empty.
            it.handleStatus(success = { reservation ->
                view.findViewById<TextView>(R.id.reservation_conclusion_start).text = reservation?.startTime?.let(::format)
                view.findViewById<TextView>(R.id.reservation_conclusion_end).text = reservation?.endTime?.let(::format)
            }, error = { error -> log.error(error) })
        }
    }
}
