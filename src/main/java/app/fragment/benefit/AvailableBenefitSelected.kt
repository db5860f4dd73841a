package app.fragment.benefit

import androidx.navigation.fragment.findNavController
import app.R
import com.sysarel.common.util.navigation.safelyNavigate
import com.sysarel.fleetapi.model.benefit.AvailableBenefit

/**
 * It's setting the selected benefit in the view model and navigating to the subscription detail
 * screen.
 *
 * @property fragment The fragment whose view model and navigation are used.
 */
internal class AvailableBenefitSelected(private val fragment: BenefitOverviewFragment) :
    (AvailableBenefit) -> Unit {

    /**
     * Stored before navigating, so the shared activity-scoped view model already holds the choice
     * when the next screen opens.
     */
    override fun invoke(benefit: AvailableBenefit) {
        fragment.viewModel.setBenefit(benefit)
        fragment.findNavController().safelyNavigate(R.id.action_subscriptionOverview_to_subscriptionDetail)
    }
}
