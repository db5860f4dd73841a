/*
 * Shows a fixed error panel for failed backend requests, built from string and drawable resources.
 * Try again navigates to the subscription overview, and the close button and system back both
 * close the panels. Screen tracking runs once per fragment creation, in onCreate.
 */
package app.fragment.benefit

import android.os.Bundle
import android.view.View

import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController

import app.R
import app.databinding.FragmentBenefitErrorBinding
import app.fragment.BasePanelFragment

import com.sysarel.common.util.navigation.safelyNavigate
import com.sysarel.customcomponents.util.Image

/**
 * Fragment, which shows that an error occurred while requesting data from our backends
 */
class BenefitErrorFragment : BasePanelFragment(R.layout.fragment_benefit_error) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getAnalytics().trackScreen("Subscription Error connection")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentBenefitErrorBinding.bind(view).apply {
            subscriptionErrorCloseButton.setOnClickListener {
                closePanels()
            }

            errorView.load(
                title = getString(R.string.subscription_error_state_title),
                text = getString(R.string.subscription_error_state_message),
                buttonText = getString(R.string.subscription_error_state_button_title),
                image = ContextCompat.getDrawable(requireContext(), R.drawable.error_emoji)?.let {
                    // If the drawable cannot be loaded, getDrawable returns null and the image is
                    // passed as null.
                    Image.LocalImage(drawable = it)
                },
                onTryAgainTappedCallback = {
                    findNavController().safelyNavigate(R.id.action_subscriptionError_to_subscriptionOverview)
                }
            )
        }
        // Tied to viewLifecycleOwner, so the callback is dropped with the view, and back closes
        // the panels instead of popping this destination.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            closePanels()
        }
    }
}
