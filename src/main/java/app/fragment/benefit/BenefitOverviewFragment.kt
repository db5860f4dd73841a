/*
 * Shows the benefit overview. When the fragment is created, it asks the activity-scoped view model
 * to load benefits, and once the view exists it observes that view model's live data. A loaded
 * result fills the overview list with available and customer benefits. Each entry gets a selection
 * handler that stores the chosen benefit in the same view model and opens the detail screen. An
 * error marks both lists as failed in listErrorResponse, which navigateWithCondition reads.
 */
package app.fragment.benefit

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.R
import app.databinding.FragmentBenefitOverviewBinding
import com.sysarel.common.util.navigation.safelyNavigate
import com.sysarel.fleetapi.extension.handleStatus
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BenefitOverviewFragment : Hilt_BenefitOverviewFragment(R.layout.fragment_benefit_overview) {

    /**
     * Scoped to the activity, so the benefit stored here is the same one BenefitSuccessfulFragment
     * reads later.
     */
    internal val viewModel: BenefitViewModel by lazy {
        ViewModelProvider(requireActivity())[BenefitViewModel::class.java]
    }

    internal var listErrorResponse = BenefitListErrorResponse()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.trackScreen("Subscriptions Overview")
        // Runs in onCreate rather than onViewCreated, so loading happens once per fragment
        // instance and is not repeated when only the view is recreated.
        viewModel.getBenefits()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.benefitDTOLiveData.observe(viewLifecycleOwner) {
            it.handleStatus(
                loadedHandler = { benefitDTO ->
                    FragmentBenefitOverviewBinding.bind(view).subscriptionOverviewBenefitList.apply {
                        setAvailableBenefits(
                            benefitDTO.availableBenefitList,
                            AvailableBenefitSelected(this@BenefitOverviewFragment),
                        )
                        setCustomerBenefits(
                            benefitDTO.customerBenefitList,
                            CustomerBenefitSelected(this@BenefitOverviewFragment),
                        )
                    }
                },
                errorHandler = {
                    listErrorResponse = BenefitListErrorResponse(
                        customerListFailResponse = true,
                        availableListFailResponse = true,
                    )
                },
            )
        }

        FragmentBenefitOverviewBinding.bind(view).subscriptionOverviewButtonBack.setOnClickListener {
            closePanels()
        }
    }

    internal fun navigateWithCondition(routeId: Int, conditions: BenefitListErrorResponse) {
        // Navigates only when both lists agree. For example, both fail flags true after an error
        // leads to navigation, while only one list failing leaves the screen as it is.
        if ((conditions.customerListEmptyResponse && conditions.availableListEmptyResponse) ||
            (conditions.customerListFailResponse && conditions.availableListFailResponse)
        ) {
            findNavController().safelyNavigate(routeId)
        }
    }
}
