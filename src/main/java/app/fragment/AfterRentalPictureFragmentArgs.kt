/*
 * Carries the reservation id to the screen and converts it to and from a Bundle under the key
 * reservationId.
 */
package app.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The after-rental picture screen's argument: the reservation whose ride the picture ends.
 */
data class AfterRentalPictureFragmentArgs(
  val reservationId: Long
) : NavArgs {
  fun toBundle(): Bundle = Bundle().apply { putLong("reservationId", reservationId) }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AfterRentalPictureFragmentArgs {
      // Set so that values read from the Bundle resolve classes with this class's loader.
      bundle.setClassLoader(AfterRentalPictureFragmentArgs::class.java.classLoader)
      // Without this check, a missing key would make getLong return 0 silently. Here it throws
      // IllegalArgumentException instead.
      require(bundle.containsKey("reservationId")) { "Required argument \"reservationId\" is missing and does not have an android:defaultValue" }
      return AfterRentalPictureFragmentArgs(bundle.getLong("reservationId"))
    }
  }
}
