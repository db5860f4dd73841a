/*
 * Converts the method-type selection's three arguments to and from a Bundle, one key per property.
 */
package app.fragment.paymentprofiles

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The method-type selection's arguments: the user's e-mail and name for the payment providers, and
 * whether it runs inside the registration.
 */
data class PaymentProfilePaymentMethodTypeSelectionFragmentArgs(
  val userEmail: String? = null,
  val isRegistration: Boolean = false,
  val userName: String? = null
) : NavArgs {
  /**
   * Null strings are stored as null entries, and the flag is always written.
   */
  fun toBundle(): Bundle = Bundle().apply {
    putString("userEmail", userEmail)
    putBoolean("isRegistration", isRegistration)
    putString("userName", userName)
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PaymentProfilePaymentMethodTypeSelectionFragmentArgs {
      bundle.setClassLoader(PaymentProfilePaymentMethodTypeSelectionFragmentArgs::class.java.classLoader)
      // Arguments are positional in constructor order: e-mail, registration flag, then name.
      // Missing keys give null, false and null.
      return PaymentProfilePaymentMethodTypeSelectionFragmentArgs(
          bundle.getString("userEmail"),
          bundle.getBoolean("isRegistration", false),
          bundle.getString("userName"),
      )
    }
  }
}
