/*
 * Exposes the single map-to-pre-booking action as argument-free NavDirections, built only through
 * the companion factory.
 */
package app.map

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.R

class MapFragmentDirections private constructor() {
  companion object {
    fun actionMapFragmentToPreBookingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mapFragment_to_preBookingFragment)
  }
}
