/*
 * Shows one payment profile, the one held as current in the activity-scoped
 * PaymentProfileViewModel, and routes its edit actions to other screens. onViewCreated binds the
 * view, fills the toolbar and details component from that profile, and wires the component's
 * callbacks. Each edit callback first stores the clicked profile back into the view model, so the
 * next screen reads it from there. Other screens can push a refreshed profile in through update,
 * which only takes effect once the view has been bound.
 */
package app.fragment.paymentprofiles

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import app.R
import app.databinding.FragmentPaymentProfileDetailsBinding
import app.fragment.BasePanelFragment

import com.sysarel.businesscomponents.payment.profiles.PaymentProfileDTO
import com.sysarel.common.util.navigation.safelyNavigate

class PaymentProfileDetailsFragment : BasePanelFragment(R.layout.fragment_payment_profile_details) {

    private var binding: FragmentPaymentProfileDetailsBinding? = null

    /**
     * Scoped to the activity, so every fragment that obtains it this way shares the same instance
     * and its current profile.
     */
    private val viewModel: PaymentProfileViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
        )[PaymentProfileViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.trackScreen("Payment Profile Detail")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FragmentPaymentProfileDetailsBinding.bind(view)

        binding.paymentProfileDetailsTextToolbar.text = viewModel.currentPaymentProfileDTO?.address?.title
        binding.paymentProfileDetailsButtonBack.setOnClickListener { back() }

        with(binding.paymentProfileDetails) {

            viewModel.currentPaymentProfileDTO?.also { updatePaymentProfile(it) }

            // A null address is ignored and the screen stays open; any other value pops back.
            setOnPaymentMethodUpdatedCallback { address ->
                address ?: return@setOnPaymentMethodUpdatedCallback
                back()
            }

            setOnPaymentMethodDeletedCallback {
                back()
            }

            setOnEditAddressIconClicked {
                viewModel.currentPaymentProfileDTO = it
                safelyNavigate(findNavController(), R.id.action_paymentProfileDetailFragment_to_paymentProfileSaveAddressFragment)
            }

            setOnEditPaymentMethodIconClicked {
                viewModel.currentPaymentProfileDTO = it
                safelyNavigate(
                    navController = findNavController(),
                    destination = PaymentProfileDetailsFragmentDirections.actionPaymentProfileDetailFragmentToFragmentPaymentProfileMethodOverview(
                        saveButtonEnabled = false,
                    ),
                )
            }

            setOnAddPaymentMethodIconClicked {
                viewModel.currentPaymentProfileDTO = it
                // Any profile without payment methods leads to the payment method type selection
                viewModel.paymentProfileDTOs.forEach { dto ->
                    when (dto.paymentMethods) {
                        null -> {
                            safelyNavigate(findNavController(), R.id.action_paymentProfileDetailFragment_to_paymentProfilePaymentMethodTypeSelection)
                            return@setOnAddPaymentMethodIconClicked
                        }
                    }
                }
                safelyNavigate(
                    navController = findNavController(),
                    destination = PaymentProfileDetailsFragmentDirections.actionPaymentProfileDetailFragmentToFragmentPaymentProfileMethodOverview(
                        saveButtonEnabled = false,
                    ),
                )
            }

            setOnError { _, _ -> }
            setOnSuccess { _, _ -> }
        }
        // Stored only after all wiring is done; until then update finds a null binding and does
        // nothing.
        this.binding = binding
    }

    fun update(paymentDto: PaymentProfileDTO) {
        this.binding?.paymentProfileDetails?.updatePaymentProfile(paymentDto)
    }
}
