/*
 * Builds the navigation action from the method-type selection to the method overview, carrying
 * whether its save button is enabled.
 */
package app.fragment.paymentprofiles

import android.os.Bundle
import androidx.navigation.NavDirections
import app.R

/**
 * The method-type selection's action to the method overview.
 */
class PaymentProfilePaymentMethodTypeSelectionFragmentDirections private constructor() {
  /**
   * A data class, so two actions with the same flag compare equal.
   */
  private data class ActionPaymentProfilePaymentMethodTypeSelectionToPaymentProfileMethodOverviewFragment(
    val saveButtonEnabled: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_paymentProfilePaymentMethodTypeSelection_to_paymentProfileMethodOverviewFragment

    override val arguments: Bundle
      get() = Bundle().apply { putBoolean("saveButtonEnabled", saveButtonEnabled) }
  }

  companion object {
    /**
     * With no argument the flag is false; the bundle key saveButtonEnabled is the one
     * PaymentProfileMethodOverviewFragmentArgs reads.
     */
    fun actionPaymentProfilePaymentMethodTypeSelectionToPaymentProfileMethodOverviewFragment(saveButtonEnabled: Boolean = false): NavDirections =
        ActionPaymentProfilePaymentMethodTypeSelectionToPaymentProfileMethodOverviewFragment(saveButtonEnabled)
  }
}
