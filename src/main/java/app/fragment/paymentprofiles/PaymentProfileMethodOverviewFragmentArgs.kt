/*
 * Converts the method overview's single flag to and from a Bundle under the key saveButtonEnabled.
 */
package app.fragment.paymentprofiles

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The method overview's argument: true in the flow that saves a new profile.
 */
data class PaymentProfileMethodOverviewFragmentArgs(
  val saveButtonEnabled: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle = Bundle().apply { putBoolean("saveButtonEnabled", saveButtonEnabled) }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PaymentProfileMethodOverviewFragmentArgs {
      bundle.setClassLoader(PaymentProfileMethodOverviewFragmentArgs::class.java.classLoader)
      // A missing key, as from an empty bundle, gives false, the same as the constructor default.
      return PaymentProfileMethodOverviewFragmentArgs(bundle.getBoolean("saveButtonEnabled", false))
    }
  }
}
