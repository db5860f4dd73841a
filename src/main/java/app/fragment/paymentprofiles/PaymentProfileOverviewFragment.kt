/*
 * Shows the list of payment profiles and passes the user's choice to later screens through a view
 * model shared at activity scope. In onCreate it copies the email from the navigation arguments
 * into that view model. The list view's callbacks then store the full profile list, plus either
 * the tapped profile or null, before navigating to the detail or address screen.
 */
package app.fragment.paymentprofiles

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.R
import app.databinding.FragmentPaymentProfileOverviewBinding
import app.fragment.BasePanelFragment
import com.sysarel.common.extension.colorRes
import com.sysarel.common.util.navigation.safelyNavigate

class PaymentProfileOverviewFragment : BasePanelFragment(R.layout.fragment_payment_profile_overview) {

    private val args: PaymentProfileOverviewFragmentArgs by navArgs()

    /**
     * This is scoped to the activity rather than to this fragment, so the address and detail
     * screens get the same instance and can read the values written here.
     */
    private val viewModel: PaymentProfileViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PaymentProfileViewModel::class.java)
    }

    override fun getStatusBarColor(): Int? {
        return context?.colorRes(R.color.background_primary)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.trackScreen("Payment Profile Overview")
        viewModel.userEmail = args.userEmail
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentPaymentProfileOverviewBinding.bind(view)

        binding.paymentProfileOverviewButtonBack.setOnClickListener {
            back()
        }

        binding.paymentProfileOverview.setOnClickedAdd { paymentProfileDTOs ->
            viewModel.paymentProfileDTOs = paymentProfileDTOs
            // This is cleared so that the address screen, which prefills its form only when this
            // is non-null, opens empty for a new profile.
            viewModel.currentPaymentProfileDTO = null
            findNavController().safelyNavigate(R.id.action_paymentProfileOverviewFragment_to_paymentProfileSaveAddressFragment)
        }

        // Errors reported by the list view are deliberately swallowed here.
        binding.paymentProfileOverview.setOnError { _, _ -> }

        binding.paymentProfileOverview.setOnClickedItem { dto, paymentProfileDTOs ->
            viewModel.currentPaymentProfileDTO = dto
            viewModel.paymentProfileDTOs = paymentProfileDTOs
            findNavController().safelyNavigate(R.id.action_paymentProfileOverviewFragment_to_paymentProfileDetailFragment)
        }
    }
}
