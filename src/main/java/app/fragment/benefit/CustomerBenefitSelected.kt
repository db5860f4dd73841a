package app.fragment.benefit

import androidx.navigation.fragment.findNavController
import app.R
import com.sysarel.common.util.navigation.safelyNavigate
import com.sysarel.fleetapi.model.benefit.CustomerBenefit

/**
 * Sets the selected customer benefit in the view model and navigates to the subscription detail
 * screen.
 */
internal class CustomerBenefitSelected(private val fragment: BenefitOverviewFragment) :
    (CustomerBenefit) -> Unit {

    /**
     * As with available benefits, the choice is stored in the shared view model before the detail
     * screen opens.
     */
    override fun invoke(customerBenefit: CustomerBenefit) {
        fragment.viewModel.setBenefit(customerBenefit)
        fragment.findNavController().safelyNavigate(R.id.action_subscriptionOverview_to_subscriptionDetail)
    }
}
