/*
 * Lists the payment methods of the view model's current profile and lets the user edit them, add
 * one, or finish a load. The saveButtonEnabled argument selects the flow: when true, the edit
 * toggle is hidden, and a finished load shows a success banner and moves on to the profile
 * overview; when false, the screen just goes back. onViewCreated must assign binding before
 * setupNavigation, which reads it. When methods load, the shared profile is updated in place and,
 * if the detail screen is on the back stack, handed to it so both screens show the same data.
 */
package app.fragment.paymentprofiles

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.R
import app.banner.global.GlobalBanner
import app.banner.global.GlobalBannerType
import app.databinding.FragmentPaymentProfileMethodOverviewBinding
import app.fragment.BasePanelFragment

import com.sysarel.common.util.navigation.safelyNavigate
import com.sysarel.customcomponents.extension.hide

class PaymentProfileMethodOverviewFragment : BasePanelFragment(R.layout.fragment_payment_profile_method_overview) {

    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentPaymentProfileMethodOverviewBinding

    private val viewModel: PaymentProfileViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
        )[PaymentProfileViewModel::class.java]
    }

    /**
     * Built from the navigation arguments; saveButtonEnabled here drives both the toggle
     * visibility and where a finished load leads.
     */
    private val args: PaymentProfileMethodOverviewFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.trackScreen("Select Payment Method")

        val binding = FragmentPaymentProfileMethodOverviewBinding.bind(view)

        // In the save flow the edit/done toggle is hidden, so edit mode stays off as set in
        // setupNavigation.
        if (args.saveButtonEnabled) binding.paymentMethodsButtonAction.hide()

        this.binding = binding
        setupNavigation()
    }

    fun showPaymentProfileCreatedBanner() {
        GlobalBanner.showGlobalBanner(
            label = getString(R.string.payment_profile_address_create_address_success_banner_title),
            subline = getString(R.string.payment_profile_address_create_address_success_banner_message),
            type = GlobalBannerType.SUCCESS,
        )
    }

    private fun setupNavigation() = binding.run {
        paymentProfileMethodOverviewButtonBack.setOnClickListener { back() }
        paymentMethodsButtonAction.setOnClickListener {
            // Flips edit mode, then relabels the button so its text matches the new mode.
            paymentProfileMethodsOverview.setOnEditMode(!paymentProfileMethodsOverview.isOnEditMode)
            setTopBarActionText()
        }

        with(paymentProfileMethodsOverview) {

            setHasSaveButton(args.saveButtonEnabled)
            // Starts outside edit mode and sets the label to match before any click.
            setOnEditMode(false)
            setTopBarActionText()

            setOnClickedAddPaymentMethod {
                safelyNavigate(findNavController(), R.id.action_fragmentPaymentProfileMethodOverview_to_paymentProfilePaymentMethodTypeSelection)
            }

            setOnError { _, _ -> }

            // Without a current profile nothing is loaded and the callback below never runs.
            viewModel.currentPaymentProfileDTO?.also { profile ->
                load(
                    address = profile.address,
                    addresses = viewModel.paymentProfileDTOs.map { it.address },
                ) { paymentMethods ->
                    profile.run {
                        // Changes the shared profile object in place, keeping paymentMethodId on
                        // the address in step with the loaded methods.
                        this.paymentMethods = paymentMethods
                        address = address.copy(
                            paymentMethodId = paymentMethods.id,
                        )
                    }
                    try {
                        // getBackStackEntry throws IllegalArgumentException when the detail screen
                        // is not on the back stack; that is only logged and the flow continues. The
                        // nav host keeps the entry's fragment under the entry's id; without one, no
                        // update happens.
                        findNavController().getBackStackEntry(R.id.paymentProfileDetailFragment).run {
                            (
                                parentFragmentManager.findFragmentByTag(id)
                                    as PaymentProfileDetailsFragment?
                            )
                                ?.update(profile)
                        }
                    } catch (ex: IllegalArgumentException) {
                        log.error(ex)
                    }
                    // True shows the creation banner and moves on to the profile overview, passing
                    // the view model's userEmail. The detail screen navigates here with false, so
                    // from there this screen simply goes back.
                    if (args.saveButtonEnabled) {
                        showPaymentProfileCreatedBanner()
                        safelyNavigate(
                            findNavController(),
                            PaymentProfileMethodOverviewFragmentDirections.actionFragmentPaymentProfileMethodOverviewToPaymentProfileOverviewFragment(
                                userEmail = viewModel.userEmail,
                            ),
                        )
                    } else back()
                }
            }
        }
    }

    /**
     * Text and content description both follow edit mode; when the fragment has no context, the
     * content description is set to null.
     */
    private fun setTopBarActionText() = binding.run {
        if (paymentProfileMethodsOverview.isOnEditMode) {
            paymentMethodsButtonAction.text = getString(R.string.payment_methods_overview_topbar_button_done)
            paymentMethodsButtonAction.contentDescription = context?.resources?.getString(R.string.paymentMethodViewBtDone)
        } else {
            paymentMethodsButtonAction.text = getString(R.string.payment_methods_overview_topbar_button_edit)
            paymentMethodsButtonAction.contentDescription = context?.resources?.getString(R.string.paymentMethodViewBtEdit)
        }
    }
}
