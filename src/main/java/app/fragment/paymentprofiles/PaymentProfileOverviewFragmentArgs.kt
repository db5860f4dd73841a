/*
 * Converts the list screen's one e-mail argument to and from a Bundle under the key userEmail.
 */
package app.fragment.paymentprofiles

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The payment-profile list's argument: the user's e-mail, handed on to the add-method screens.
 */
data class PaymentProfileOverviewFragmentArgs(
  val userEmail: String? = null
) : NavArgs {
  fun toBundle(): Bundle = Bundle().apply { putString("userEmail", userEmail) }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PaymentProfileOverviewFragmentArgs {
      bundle.setClassLoader(PaymentProfileOverviewFragmentArgs::class.java.classLoader)
      // A missing key yields null, matching the constructor default, so callers must handle a null
      // e-mail.
      return PaymentProfileOverviewFragmentArgs(bundle.getString("userEmail"))
    }
  }
}
