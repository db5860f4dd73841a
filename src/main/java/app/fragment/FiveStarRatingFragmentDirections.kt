/*
 * Builds the directions from the rating screen to the reservation conclusion, passing on the
 * reservation id the rating screen itself received.
 */
package app.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import app.R

/**
 * The rating screen's action to the reservation conclusion, which takes the reservation id.
 */
class FiveStarRatingFragmentDirections private constructor() {
  private data class ActionRatingFragmentToReservationConclusionFragment(
    val reservationId: Long
  ) : NavDirections {
    override val actionId: Int = R.id.action_ratingFragment_to_reservationConclusionFragment

    override val arguments: Bundle
      get() = Bundle().apply { putLong("reservationId", reservationId) }
  }

  companion object {
    fun actionRatingFragmentToReservationConclusionFragment(reservationId: Long): NavDirections =
        ActionRatingFragmentToReservationConclusionFragment(reservationId)
  }
}
