/*
 * Builds the navigation action from the profile detail to the method overview, carrying whether
 * the save button is enabled.
 */
package app.fragment.paymentprofiles

import android.os.Bundle
import androidx.navigation.NavDirections
import app.R

/**
 * The profile detail's action to the method overview.
 */
class PaymentProfileDetailsFragmentDirections private constructor() {
  private data class ActionPaymentProfileDetailFragmentToFragmentPaymentProfileMethodOverview(
    val saveButtonEnabled: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_paymentProfileDetailFragment_to_fragmentPaymentProfileMethodOverview

    /**
     * Built anew on each read; the key must match the one
     * PaymentProfileMethodOverviewFragmentArgs.fromBundle reads, or the flag falls back to false.
     */
    override val arguments: Bundle
      get() = Bundle().apply { putBoolean("saveButtonEnabled", saveButtonEnabled) }
  }

  companion object {
    fun actionPaymentProfileDetailFragmentToFragmentPaymentProfileMethodOverview(saveButtonEnabled: Boolean = false): NavDirections =
        ActionPaymentProfileDetailFragmentToFragmentPaymentProfileMethodOverview(saveButtonEnabled)
  }
}
