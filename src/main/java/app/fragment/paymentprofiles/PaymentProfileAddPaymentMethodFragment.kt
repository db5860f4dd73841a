/*
 * Shared screen for adding one payment method; each subclass passes its layout, the ids of its
 * form widget and back button, its analytics screen name and its banner texts. On view creation
 * the form gets the user's e-mail from the activity-scoped PaymentProfileViewModel and this
 * fragment as its host. Activity results are handed back to the form. The form's result callback
 * shows a success or error banner, marks success for the previous screen, and always leaves.
 */
package app.fragment.paymentprofiles

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.R
import app.banner.global.GlobalBanner
import app.banner.global.GlobalBannerType
import app.fragment.BasePanelFragment
import app.fragment.paymentprofiles.PaymentProfilePaymentMethodTypeSelectionFragment.Companion.METHOD_ADDED
import app.panelview.PanelWidgetAddPaymentMethod

/**
 * The screens the method-type selection opens for a credit card or a SEPA direct debit: they host the add-method form,
 * which confirms a Stripe setup intent against the screen and stores the method on the backend. Either way a banner
 * tells the outcome and the screen goes back; the type selection then goes on from a stored method as from its other
 * methods.
 */
abstract class PaymentProfileAddPaymentMethodFragment(
    layout: Int,
    private val formId: Int,
    private val backId: Int,
    private val screenName: String,
    private val successTitle: Int,
    private val successMessage: Int,
    private val errorTitle: Int,
) : BasePanelFragment(layout) {

    /**
     * Held only between onViewCreated and onDestroyView, so a result arriving without a view is
     * dropped.
     */
    private var form: PanelWidgetAddPaymentMethod? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackScreen(screenName)
        view.findViewById<View>(backId).setOnClickListener { back() }
        form = view.findViewById<PanelWidgetAddPaymentMethod>(formId).apply {
            // A null failure means success. For the subline, no failure gives successMessage, a
            // failure with error text shows that text, and a failure whose error is null shows the
            // default error message.
            setResultCallback { failure ->
                GlobalBanner.showGlobalBanner(
                    subline = failure?.let { it.error ?: getString(R.string.default_error_message) } ?: getString(successMessage),
                    label = getString(if (failure == null) successTitle else errorTitle),
                    type = if (failure == null) GlobalBannerType.SUCCESS else GlobalBannerType.ERROR
                )
                // Written into the previous back-stack entry's saved state under METHOD_ADDED so
                // that screen can read it; skipped on failure.
                if (failure == null) findNavController().previousBackStackEntry?.savedStateHandle?.set(METHOD_ADDED, true)
                back()
            }
            init(ViewModelProvider(requireActivity())[PaymentProfileViewModel::class.java].userEmail, this@PaymentProfileAddPaymentMethodFragment)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code and data reach the form.
        form?.setupIntent(requestCode, data)
    }

    override fun onDestroyView() {
        form = null
        super.onDestroyView()
    }
}

class PaymentProfileAddCreditCardFragment : PaymentProfileAddPaymentMethodFragment(
    R.layout.panel_content_add_credit_card,
    R.id.addCreditCardComponent,
    R.id.addCreditCardButtonBack,
    "Add Payment Method - Credit Card",
    R.string.payment_profile_add_credit_card_success_banner_title,
    R.string.payment_profile_add_credit_card_success_banner_message,
    R.string.payment_profile_add_credit_card_error_banner_title,
)

class PaymentProfileAddDebitCardFragment : PaymentProfileAddPaymentMethodFragment(
    R.layout.panel_content_add_debit_card,
    R.id.addDebitCardComponent,
    R.id.addDebitCardButtonBack,
    "Add Payment Method - Direct Debit",
    R.string.payment_profile_add_direct_debit_success_banner_title,
    R.string.payment_profile_add_direct_debit_success_banner_message,
    R.string.payment_profile_add_direct_debit_error_title,
)
