/*
 * Binds an activity and reservation id into a no-argument callback that asks the handler to open
 * the rating fragment.
 */
package app.renrilia

import androidx.appcompat.app.AppCompatActivity

internal class AfterEndRatingNavigation(
    private val handler: ReservationFlowHandler,
    private val activity: AppCompatActivity,
    private val reservationId: Long
) : () -> Unit {
    override fun invoke() = handler.navigateToRatingFragment(activity = activity, reservationId = reservationId)
}
