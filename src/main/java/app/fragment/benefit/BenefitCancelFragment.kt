/*
 * Shows the confirmation panel after a plan has been cancelled, filled from the plan in the
 * activity-scoped BenefitViewModel. Confirm goes to the subscription overview, and the close
 * button, the view's cancel callback and system back each close the panels.
 */
package app.fragment.benefit

import android.os.Bundle
import android.view.View

import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.navigation.fragment.findNavController

import app.R
import app.databinding.FragmentBenefitCancelBinding
import app.fragment.BasePanelFragment

import com.sysarel.common.util.navigation.safelyNavigate
import com.sysarel.fleetapi.model.benefit.plan.CustomerPlan

/**
 * Fragment, which shows that a Benefit/Subscription was cancelled successfully
 */
class BenefitCancelFragment : BasePanelFragment(R.layout.fragment_benefit_cancel) {

    /**
     * Activity scope gives the same instance that the detail fragment reads. It is lazy because
     * requireActivity needs an attached fragment.
     */
    private val viewModel: BenefitViewModel by lazy { ViewModelProvider(requireActivity()).get() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getAnalytics().trackScreen("Subscription Cancelling confirmation")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentBenefitCancelBinding.bind(view).apply {
            // Requires benefit to hold a CustomerPlan; null or any other type throws here.
            cancelledSubscriptionView.init(viewModel.benefit as CustomerPlan)
            subscriptionCancelButtonClose.setOnClickListener {
                closePanels()
            }
            cancelledSubscriptionView.setOnConfirm {
                findNavController().safelyNavigate(R.id.action_subscriptionCancelled_to_subscriptionOverview)
            }
            cancelledSubscriptionView.setOnCancel {
                closePanels()
            }
        }
        // Bound to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            closePanels()
        }
    }
}
