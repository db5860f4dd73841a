package app.fragment.benefit

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.navigation.fragment.findNavController

import app.R
import app.databinding.FragmentBenefitDetailBinding
import app.fragment.paymentprofiles.PaymentProfileViewModel

import com.sysarel.common.util.navigation.safelyNavigate
import com.sysarel.feature_benefit.bottomsheet.BenefitBottomSheet

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BenefitDetailFragment : Hilt_BenefitDetailFragment(R.layout.fragment_benefit_detail) {
    /**
     * Both view models are activity-scoped, so the selected benefit and payment profile survive
     * navigation between these screens.
     */
    private val viewModel: BenefitViewModel by lazy { ViewModelProvider(requireActivity()).get() }
    private val paymentViewModel: PaymentProfileViewModel by lazy {
        ViewModelProvider(requireActivity()).get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getAnalytics().trackScreen("Subscriptions Detail")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentBenefitDetailBinding.bind(view).apply {
            subscriptionDetailButtonBack.setOnClickListener { back() }
            subscriptionDetailView.init(viewModel.benefit)
            subscriptionDetailView.setOnCancel {
                findNavController().safelyNavigate(R.id.action_subscriptionDetail_to_subscriptionCancelled)
            }
            subscriptionDetailView.setOnError { _, _ -> }
            // One sheet per view. Each tap replaces its arguments and callbacks before it is
            // shown; a tap while it is shown does nothing.
            val sheet = BenefitBottomSheet()

            subscriptionDetailView.setOnButtonClick { title ->
                if (sheet.isAdded) return@setOnButtonClick
                sheet.arguments = BenefitBottomSheet.newBundle(title, viewModel.benefit != null)
                sheet.apply {
                    // Navigation runs from the sheet's own nav controller
                    setOnPaymentProfileSelected {
                        // The profile is stored in the shared view model before navigating, so the
                        // detail screen can read it.
                        paymentViewModel.setCurrentPaymentProfileDTO(it)
                        findNavController().safelyNavigate(R.id.action_subscriptionDetail_to_paymentProfileDetailFragment)
                    }
                    setOnSuccess {
                        findNavController().safelyNavigate(R.id.action_subscriptionDetail_to_subscriptionSuccessful)
                    }
                }
                // The child fragment manager ties the sheet to this fragment's lifecycle. The tag
                // is this fragment's own tag and may be null. Shown at once, so that a second tap
                // finds it added.
                sheet.showNow(childFragmentManager, tag)
            }
        }
    }
}
