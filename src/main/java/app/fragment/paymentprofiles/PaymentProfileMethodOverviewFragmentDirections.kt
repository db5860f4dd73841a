/*
 * Builds the navigation action from the method overview back to the payment-profile list, carrying
 * the user's e-mail.
 */
package app.fragment.paymentprofiles

import android.os.Bundle
import androidx.navigation.NavDirections
import app.R

/**
 * The method overview's action back to the payment-profile list.
 */
class PaymentProfileMethodOverviewFragmentDirections private constructor() {
  private data class ActionFragmentPaymentProfileMethodOverviewToPaymentProfileOverviewFragment(
    val userEmail: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_fragmentPaymentProfileMethodOverview_to_paymentProfileOverviewFragment

    /**
     * A null e-mail is still stored under userEmail; PaymentProfileOverviewFragmentArgs.fromBundle
     * reads the same key and gets null back.
     */
    override val arguments: Bundle
      get() = Bundle().apply { putString("userEmail", userEmail) }
  }

  companion object {
    fun actionFragmentPaymentProfileMethodOverviewToPaymentProfileOverviewFragment(userEmail: String? = null): NavDirections =
        ActionFragmentPaymentProfileMethodOverviewToPaymentProfileOverviewFragment(userEmail)
  }
}
