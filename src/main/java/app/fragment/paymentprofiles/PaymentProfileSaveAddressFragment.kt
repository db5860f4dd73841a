/*
 * Collects an address for a payment profile, reading and writing the activity-scoped view model
 * that the overview screen filled. When a current profile is set, it prefills the form. The update
 * callback replaces that profile and goes to the detail screen. The create callback stores the new
 * profile and then picks the next step from the stored profile list.
 */
package app.fragment.paymentprofiles

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.R
import app.databinding.FragmentPaymentProfileEditAddressBinding
import app.fragment.BasePanelFragment
import com.sysarel.common.util.navigation.safelyNavigate

class PaymentProfileSaveAddressFragment : BasePanelFragment(R.layout.fragment_payment_profile_edit_address) {

    private val viewModel: PaymentProfileViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PaymentProfileViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.trackScreen("Payment Profile Address")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FragmentPaymentProfileEditAddressBinding.bind(view)

        // When this is null, as the overview's add action sets it, the form stays empty.
        viewModel.currentPaymentProfileDTO?.let {
            binding.paymentProfileEditAddress.updateAddress(it)
        }

        binding.paymentProfileEditAddressButtonBack.setOnClickListener {
            back()
        }

        // A null result is dropped, with no state change and no navigation.
        binding.paymentProfileEditAddress.setOnUpdateAddress { dto ->
            if (dto != null) {
                viewModel.currentPaymentProfileDTO = dto
                findNavController().safelyNavigate(R.id.action_paymentProfileSaveAddressFragment_to_paymentProfileDetailFragment)
            }
        }

        binding.paymentProfileEditAddress.setOnCreateAddress { dto ->
            if (dto != null) {
                viewModel.currentPaymentProfileDTO = dto

                // Any profile that already has payment methods leads to the method overview
                val hasPaymentMethods = viewModel
                        .paymentProfileDTOs
                        .any { it.paymentMethods != null }

                // For example, with two stored profiles of which one has a non-null
                // paymentMethods, this opens the method overview with true. With an empty stored
                // list, any() is false and the method type selection opens instead.
                if (hasPaymentMethods) {
                    findNavController().safelyNavigate(PaymentProfileSaveAddressFragmentDirections
                            .actionPaymentProfileSaveAddressFragmentToFragmentPaymentProfileMethodOverview(true))
                } else {
                    findNavController().safelyNavigate(R.id.action_paymentProfileSaveAddressFragment_to_paymentProfilePaymentMethodTypeSelection)
                }
            }
        }

        binding.paymentProfileEditAddress.setOnError { _, _ -> }
    }
}
