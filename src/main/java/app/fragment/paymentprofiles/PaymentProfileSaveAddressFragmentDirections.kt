/*
 * Builds the navigation action from the address form to the method overview, carrying whether its
 * save button is enabled.
 */
package app.fragment.paymentprofiles

import android.os.Bundle
import androidx.navigation.NavDirections
import app.R

/**
 * The address form's action to the method overview.
 */
class PaymentProfileSaveAddressFragmentDirections private constructor() {
  private data class ActionPaymentProfileSaveAddressFragmentToFragmentPaymentProfileMethodOverview(
    val saveButtonEnabled: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_paymentProfileSaveAddressFragment_to_fragmentPaymentProfileMethodOverview

    /**
     * A new Bundle is built on each read, holding only saveButtonEnabled, which
     * PaymentProfileMethodOverviewFragmentArgs reads back with false as its default.
     */
    override val arguments: Bundle
      get() = Bundle().apply { putBoolean("saveButtonEnabled", saveButtonEnabled) }
  }

  companion object {
    fun actionPaymentProfileSaveAddressFragmentToFragmentPaymentProfileMethodOverview(saveButtonEnabled: Boolean = false): NavDirections =
        ActionPaymentProfileSaveAddressFragmentToFragmentPaymentProfileMethodOverview(saveButtonEnabled)
  }
}
